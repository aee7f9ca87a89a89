package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import hg.ProductCardEntity

/**
 * The products matched to the product (same category) on the review/ingredient tab. No endpoint of the app's API
 * serves this shelf, so a load only records the product and category and the shelf stays empty (its section hidden).
 */
class MatchedProductsViewModel : BaseViewModel() {

    private val mutableMatchedProducts = MutableLiveData<List<ProductCardEntity>>()
    val matchedProducts: LiveData<List<ProductCardEntity>> = mutableMatchedProducts

    val matchedTitle: LiveData<String> = MutableLiveData()

    var categoryCode: Int? = null
        private set
    private var productId: Int? = null

    fun clear() {
        mutableMatchedProducts.value = emptyList()
    }

    fun load(productId: Int, categoryCode: Int?, skipLoad: Boolean) {
        if (skipLoad) return
        this.productId = productId
        this.categoryCode = categoryCode
    }

    companion object {
        fun shouldShow(products: List<ProductCardEntity>?): Boolean = !products.isNullOrEmpty()
    }
}
