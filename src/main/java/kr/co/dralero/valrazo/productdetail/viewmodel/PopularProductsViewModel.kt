package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import productmodel.Product

/**
 * The popular products of the product's category on the review/ingredient tab. No endpoint of the app's API serves
 * this shelf, so a load only records the category and the shelf stays empty (its section hidden).
 */
class PopularProductsViewModel : BaseViewModel() {

    class PopularProducts(val title: String, val products: List<Product>, val landingUrl: String?)

    private val mutablePopularProducts = MutableLiveData<PopularProducts>()
    val popularProducts: LiveData<PopularProducts> = mutablePopularProducts

    var categoryCode: Int? = null
        private set
    var categoryName: String? = null
        private set

    fun clear() {
        mutablePopularProducts.value = PopularProducts("", emptyList(), null)
    }

    fun load(categoryCode: Int?, skipLoad: Boolean) {
        if (skipLoad) return
        this.categoryCode = categoryCode
    }
}
