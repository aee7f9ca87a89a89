package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel

/** The buy/cart bar of the product screen: the quantity chosen, reset when another product opens. */
class GoodsCtaViewModel : BaseViewModel() {

    private val quantityData = MutableLiveData(1)
    val quantity: LiveData<Int> = quantityData

    fun reset() {
        quantityData.value = 1
    }
}
