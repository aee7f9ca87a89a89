/*
 * Loads products related to a given product through GoodsPagingUseCase. It maps each DTO to Goods
 * and publishes the list to goods. A failed load publishes an empty list. The separate state
 * stream changes only when showEmptyState is called. Requests use the same disposable container
 * pattern as the ingredient view model, so resetRequests cancels pending loads.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import model.Goods
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kr.co.dralero.valrazo.domain.shopping.usecase.GoodsPagingUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper

class RelatedGoodsViewModel(
        private val getRelatedGoodsUseCase: GoodsPagingUseCase) : BaseViewModel() {

    private val mutableGoods = MutableLiveData<Resource<List<Goods>>>()
    val goods: LiveData<Resource<List<Goods>>>
        get() = mutableGoods

    private var mutableState = MutableLiveData<Resource<RelatedGoodsState>>()
    val state: LiveData<Resource<RelatedGoodsState>>
        get() = mutableState

    private lateinit var requests: CompositeDisposable

    init {
        resetRequests()
    }

    /**
     * Disposes pending loads and installs a new container registered with compositeDisposable;
     * reusing a disposed one would cancel new requests right away.
     */
    fun resetRequests() {
        if (::requests.isInitialized) {
            requests.dispose()
        }
        requests = CompositeDisposable().also {
            compositeDisposable.add(it)
        }
    }

    /**
     * productId is passed to the use case as is, including null.
     */
    fun loadRelatedGoods(productId: Int?) {
        val request = ApiCallHelper.subscribeApi(getRelatedGoodsUseCase.loadGoodsPages(productId), { dto ->
            mutableGoods.value = Resource(dto.map { data ->
                Goods.fromDto(data)
            })
        }, {
            // Failure is reported as an empty list, so observers of goods cannot tell an error
            // from having no related goods.
            showEmptyGoods()
        })
        request.addTo(requests)
    }

    fun showEmptyGoods() {
        mutableGoods.value = Resource(emptyList())
    }

    fun showEmptyState() {
        mutableState.value = Resource(RelatedGoodsState.EmptyState)
    }

    /**
     * Has EmptyState as its only case; it is set only by showEmptyState.
     */
    sealed class RelatedGoodsState {
        object EmptyState : RelatedGoodsState()
    }
}
