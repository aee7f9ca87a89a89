/*
 * Loads shopping categories from the use case's fetchOrDefault result, converted by RxConverter,
 * and publishes them through categories. Loading is shown on subscribe and hidden when the stream
 * ends, on success or failure, and the subscription is added to the inherited compositeDisposable.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import logging.AppLogger
import ih.BaseViewModel
import kr.co.dralero.valrazo.domain.shopping.usecase.ShoppingFallbackUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import rx.RxConverter
import app.categories.CategoryResponse
import io.reactivex.rxkotlin.addTo

class ShoppingCategoryViewModel(
    private val getShoppingCategoryUseCase: ShoppingFallbackUseCase,
) : BaseViewModel() {

    /**
     * Holds the latest category response, and categories exposes it read-only to observers.
     */
    private val mutableCategories: MutableLiveData<CategoryResponse> = MutableLiveData()
    val categories: LiveData<CategoryResponse> = mutableCategories

    private val mutableState = MutableLiveData<Any>()
    private val state: LiveData<Any> = mutableState

    fun loadCategories() {
        ApiCallHelper.subscribe(
                        RxConverter.convert(getShoppingCategoryUseCase.fetchOrDefault())
                                .doOnSubscribe { showLoading() }
                                .doFinally { hideLoading() },
                        onSuccess = {
                            mutableCategories.value = it
                        },
                        onError = {
                            mutableCategories.value = CategoryResponse()
                            AppLogger.e(it)
                        }
                ).addTo(compositeDisposable)
    }
}
