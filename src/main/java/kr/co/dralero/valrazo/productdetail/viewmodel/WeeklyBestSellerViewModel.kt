package kr.co.dralero.valrazo.productdetail.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import productmodel.Product
import productmodel.ProductInfo

/**
 * The weekly best sellers of the product's category on the review/ingredient tab. No endpoint of the app's API serves
 * this shelf, so a load only records the category and the shelf stays empty (its section hidden).
 */
class WeeklyBestSellerViewModel : BaseViewModel() {

    class CategoryInfo(val categories: List<ProductInfo.Category>)

    private val mutableWeeklyBestSellers = MutableLiveData<List<Product>>()
    val weeklyBestSellers: LiveData<List<Product>> = mutableWeeklyBestSellers

    val categoryInfo: LiveData<CategoryInfo> = MutableLiveData()

    var categoryCode: Int? = null
        private set

    fun clear() {
        mutableWeeklyBestSellers.value = emptyList()
    }

    fun load(categoryCode: Int?, skipLoad: Boolean) {
        if (skipLoad) return
        this.categoryCode = categoryCode
    }

    companion object {
        fun shouldShow(products: List<Product>?): Boolean = !products.isNullOrEmpty()
    }
}
