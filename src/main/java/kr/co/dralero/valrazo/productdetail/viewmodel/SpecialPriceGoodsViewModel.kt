/*
 * Loads special-price goods for an optional id and exposes the list along with a flag that says
 * whether any goods were found. loadGoods cancels in-flight work before doing anything else,
 * records the id, and then subscribes to the use case result converted by RxConverter. On error
 * only the flag turns false and the list keeps its last value. clearGoods resets both values.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import goods.Goods
import kr.co.dralero.valrazo.domain.shopping.usecase.GetSpecialGoodsUseCase
import io.reactivex.rxkotlin.addTo
import rx.RxConverter

class SpecialPriceGoodsViewModel(
    private val fetchSpecialPriceGoodsUseCase: GetSpecialGoodsUseCase
) : BaseViewModel() {
    private val mutableGoods = MutableLiveData<List<Goods>>()
    private val goods: LiveData<List<Goods>> = mutableGoods

    private val mutableHasGoods = MutableLiveData<Boolean>()
    private val hasGoods: LiveData<Boolean> = mutableHasGoods

    /**
     * Holds -1 until a load runs. After that it holds whatever id was passed, including null.
     */
    private var selectedId: Int? = -1

    /**
     * Reads the current list, so the result is false before any load, after clearGoods, or when
     * the list is empty.
     */
    fun hasGoodsItems(): Boolean {
        return hasItems(goods.value)
    }

    fun cancelRequests() {
        disposables.clear()
    }

    fun clearGoods() {
        mutableGoods.value = emptyList()
        mutableHasGoods.value = false
    }

    fun loadGoods(id: Int?, skipIfSame: Boolean) {
        cancelRequests()

        // The return happens whenever skipIfSame is true, whatever the id is. It runs after
        // cancellation, and selectedId stays unchanged.
        if (skipIfSame) {
            return
        }

        selectedId = id

        // Adds the subscription to the view model's disposables
        RxConverter.convert(fetchSpecialPriceGoodsUseCase.getSpecialGoods(id)).subscribe({
                mutableGoods.value = it
                // The flag mirrors the list, for example true for three goods and false for an
                // empty list.
                mutableHasGoods.value = it.isNotEmpty()
            }, {
                // The error is logged and the previous list stays in mutableGoods.
                timber.log.Timber.e(it)
                mutableHasGoods.value = false
            }).addTo(disposables)
    }

    fun getSelectedId(): Int? {
        return selectedId
    }

    fun getGoods(): LiveData<List<Goods>> {
        return goods
    }

    companion object {
        /**
         * Treats both null and empty lists as having no items.
         */
        fun hasItems(list: List<Goods>?): Boolean {
            return !list.isNullOrEmpty()
        }
    }
}
