package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import banner.Banner
import base.BaseViewModel

/**
 * The shopping events (commerce banners) shown on the review/ingredient tab. No endpoint of the app's API serves them
 * for the product screen, so a load only marks them loaded and the section stays empty (hidden).
 */
class ShoppingEventViewModel : BaseViewModel() {

    private val mutableShoppingEvent = MutableLiveData<List<Banner>>()
    val shoppingEvent: LiveData<List<Banner>> = mutableShoppingEvent

    var isLoaded: Boolean = false
        private set

    fun clear() {
        isLoaded = false
        mutableShoppingEvent.value = emptyList()
    }

    fun load(skipLoad: Boolean) {
        if (skipLoad) return
        isLoaded = true
    }

    companion object {
        fun shouldShow(banners: List<Banner>?): Boolean = !banners.isNullOrEmpty()
    }
}
