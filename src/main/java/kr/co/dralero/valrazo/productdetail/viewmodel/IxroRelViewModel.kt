/*
 * Loads one product's IxroRelEntity through the use case and exposes it as LiveData. It falls back
 * to IxroRelEntity.empty() both at construction and when the load fails. The Rx subscription is
 * added to compositeDisposable from BaseViewModel.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import kr.co.dralero.valrazo.domain.shopping.usecase.IxroRelEntity
import kr.co.dralero.valrazo.domain.shopping.usecase.ProductDetailUseCase
import logging.AppLogger
import io.reactivex.rxkotlin.addTo

class IxroRelViewModel(
    private val getIxroRelUseCase: ProductDetailUseCase,
) : BaseViewModel() {

    private val mutableIxroRel = MutableLiveData<IxroRelEntity>()
    val ixroRel: LiveData<IxroRelEntity> = mutableIxroRel

    /**
     * Seeded so ixroRel.value is set before any load, which requireIxroRel depends on.
     */
    init {
        mutableIxroRel.value = IxroRelEntity.empty()
    }

    /**
     * Each call starts its own subscription and earlier ones are not disposed, so the last result
     * to arrive sets the value. The callbacks assign value directly, which LiveData accepts only
     * on the main thread.
     */
    fun loadIxroRel(productId: Int) {
        getIxroRelUseCase.getGoodsDetail(productId)
                .subscribe({ ixroRel ->
                    mutableIxroRel.value = ixroRel
                }) { error ->
                    mutableIxroRel.value = IxroRelEntity.empty()
                    AppLogger.e(error)
                }.addTo(compositeDisposable)
    }

    fun requireIxroRel(): IxroRelEntity {
        // The non-null assertion relies on the init seed and the error fallback; it throws only if
        // the value was somehow set to null.
        return ixroRel.value!!
    }

    fun hasAskText(): Boolean {
        // With no entity or a null count this returns false, and a blank string such as " " also
        // counts as having no text.
        val askCnt = ixroRel.value?.ixroRelCnt ?: return false
        return askCnt.isNotBlank()
    }
}
