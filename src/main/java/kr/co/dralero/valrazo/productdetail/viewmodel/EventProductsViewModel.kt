package kr.co.dralero.valrazo.productdetail.viewmodel

import ad.event.dto.EventItemWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/**
 * The events running now, shown as a row on the review/ingredient tab (EventProductsView). No endpoint of the app's
 * API serves this row for the product screen, so a load only marks it loaded and the row stays empty (hidden).
 */
class EventProductsViewModel : BaseViewModel() {

    private val mutableEventProducts = MutableLiveData<List<EventItemWrapper>>()
    val eventProducts: LiveData<List<EventItemWrapper>> = mutableEventProducts

    var isLoaded: Boolean = false
        private set

    fun clear() {
        isLoaded = false
        mutableEventProducts.value = emptyList()
    }

    fun load(skipLoad: Boolean) {
        if (skipLoad) return
        isLoaded = true
    }

    companion object {
        /** The row shows only with at least one event. */
        fun hasVisibleEvents(events: List<EventItemWrapper>?): Boolean = !events.isNullOrEmpty()
    }
}
