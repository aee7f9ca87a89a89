/*
 * Relays a chosen Goods to observers. selectGoods wraps it in a GoodsSelected event inside a
 * Resource and sets it on LiveData, which getGoodsSelection exposes read-only. Because it uses
 * value, selectGoods must be called on the main thread.
 */
package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.Resource
import model.Goods

/**
 * 상품을 선택하면 선택된 Goods를 업데이트 하여 Observer들이 변경을 알 수 있도록 하여 통신하는 ViewModel.
 */
class GoodsSelectionViewModel : BaseViewModel() {
    private val goodsSelectionData = MutableLiveData<Resource<GoodsSelectionEvent>>()
    private val goodsSelection: LiveData<Resource<GoodsSelectionEvent>> = goodsSelectionData

    fun getGoodsSelection(): LiveData<Resource<GoodsSelectionEvent>> = goodsSelection

    fun selectGoods(goods: Goods) {
        goodsSelectionData.value = Resource(GoodsSelectionEvent.GoodsSelected(goods))
    }

    /**
     * GoodsSelected is the only subtype, so observers can match on the event exhaustively.
     */
    sealed class GoodsSelectionEvent {
        class GoodsSelected(val goods: Goods) : GoodsSelectionEvent()
    }
}
