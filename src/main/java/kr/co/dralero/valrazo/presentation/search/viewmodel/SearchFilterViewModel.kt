package kr.co.dralero.valrazo.presentation.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import searchfilter.FilterItem

/** The goods filter sheet's pending choice: the result's filters, changed here until they are applied. */
class SearchFilterViewModel : BaseViewModel() {

    private var searchQuery = ""

    private val mutableSelectedFilters = MutableLiveData<List<FilterItem>>()
    val selectedFilters: LiveData<List<FilterItem>> = mutableSelectedFilters

    fun setSearchQuery(searchQuery: String) {
        this.searchQuery = searchQuery
    }

    fun loadFilters(filters: List<FilterItem>) {
        mutableSelectedFilters.value = filters
    }

    /** Replaces the filter of the same id with [filter]. */
    fun onFilterChanged(filter: FilterItem) {
        mutableSelectedFilters.value = mutableSelectedFilters.value.orEmpty().map { if (it.id == filter.id) filter else it }
    }

    /** Whether only sample goods are asked for (the 통합 tab's "sample only" button); "show all" asks for every goods. */
    var sampleOnly = false
        private set

    fun setSampleOnly(sampleOnly: Boolean) {
        this.sampleOnly = sampleOnly
    }

    fun setShowAll(showAll: Boolean) {
        sampleOnly = !showAll
    }

    /** Unselects every chip and puts every range back to its bounds. */
    fun resetFilters() {
        mutableSelectedFilters.value = mutableSelectedFilters.value.orEmpty().map {
            when (it) {
                is FilterItem.ChipFilter -> it.copy(isSelected = false)
                is FilterItem.GroupFilter -> it.copy(chips = it.chips.map { chip -> chip.copy(isSelected = false) })
                is FilterItem.SliderFilter -> it.copy(selectedMin = it.minValue, selectedMax = it.maxValue)
            }
        }
    }
}
