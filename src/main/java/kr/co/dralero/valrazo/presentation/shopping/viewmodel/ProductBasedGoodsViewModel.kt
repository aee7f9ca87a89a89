/*
 * Loads one page of goods through the use case with a fixed two-key sort order, maps each result
 * to `Goods`, and publishes the list through LiveData. A failed request becomes an empty list,
 * both through `onErrorReturn` and through the error callback. The subscription is added to the
 * base view model's disposables.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import benefit.GoodsSortType
import kr.co.dralero.valrazo.domain.shopping.usecase.GetProductBasedGoodsListUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiCallHelper
import model.Goods
import rx.RxConverter
import io.reactivex.rxkotlin.addTo

class ProductBasedGoodsViewModel(
    getProductBasedGoodsListUseCase: GetProductBasedGoodsListUseCase
) : BaseViewModel() {
    private val productGoodsListUseCase: GetProductBasedGoodsListUseCase = getProductBasedGoodsListUseCase
    private val goodsLiveData = MutableLiveData<List<Goods>>()
    private val goodsList: LiveData<List<Goods>> = goodsLiveData
    /**
     * The same two sort keys, in this order, are sent with every page request.
     */
    private val defaultSortTypes: List<GoodsSortType> = listOf(GoodsSortType.GOODS_TYPE, GoodsSortType.SALE_GOODS_INDEX_DESC)

    fun fetchGoods(page: Int) {
        val single =
            RxConverter
                .toSingle(productGoodsListUseCase.getProductBasedGoodsList(page, defaultSortTypes))
                .onErrorReturn { emptyList() }

        ApiCallHelper.execute(
                single,
                { goodsResponse ->
                    goodsLiveData.value = goodsResponse.map { goods -> with(Goods) { goods.toGoods() } }
                },
                { goodsLiveData.value = emptyList() }
            ).addTo(disposables())
    }

    fun getGoodsList(): LiveData<List<Goods>> = goodsList
}
