/*
 * Fetches the benefit list from the home repository, maps each entry to a BenefitItem and exposes
 * the result read-only through itemsLiveData. A failed request publishes an empty list, so
 * observers always receive a value.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import dj.BenefitItem
import dj.BenefitItemMapper
import dj.OnItemClickListener
import ih.BaseViewModel
import jg.ShoppingHomeRepository
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import io.reactivex.rxkotlin.addTo

class ShoppingListViewModel(private val shoppingRepository: ShoppingHomeRepository) : BaseViewModel() {

    private val items: MutableLiveData<List<BenefitItem>> = MutableLiveData()
    val itemsLiveData: LiveData<List<BenefitItem>> = items

    /**
     * The request runs on the io scheduler and delivers on the main thread, where setting
     * items.value is allowed. doFinally hides the loading indicator after success, error or
     * disposal, and the subscription is added to disposableHolder.
     */
    fun loadItems() {
        val singleRequest = shoppingRepository.getBenefits()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }

        ApiCallHelper.subscribe(singleRequest, onSuccess = { response ->
            items.value = response.map { BenefitItemMapper.map(it) }
        }, onError = {
            items.value = emptyList()
            timber.log.Timber.e(it)
        }).addTo(disposableHolder)
    }

    object ItemClickBinder {

        @JvmStatic
        fun onItemClick(view: View, listener: OnItemClickListener?, position: Int, item: BenefitItem?) {
            if (item != null && listener != null) {
                listener.onItemClick(view, position, item)
            }
        }
    }
}
