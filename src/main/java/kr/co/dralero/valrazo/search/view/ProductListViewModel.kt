package kr.co.dralero.valrazo.search.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Whether the 통합 tab's product list was asked for more (its "show all" button) since the last refresh. */
class ProductListViewModel : ViewModel() {
    private val mutableShowMore = MutableLiveData(false)
    val showMore: LiveData<Boolean> = mutableShowMore

    fun onShowMore() {
        mutableShowMore.value = true
    }

    fun refresh() {
        mutableShowMore.value = false
    }
}
