package kr.co.dralero.valrazo.search.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiService
import app.product.ProductTextSearchDto
import ih.BaseViewModel
import ih.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import product.ProductCardEntity
import product.ProductListMetadata
import state.UiState
import yb.ApiResult

/**
 * The products by included and excluded ingredients (SearchIngredientBasedProductsActivity): one page of
 * search/products/text for a term, a category, an order and the two ingredient id lists. A failed page is also
 * posted as an [UiState.Error] event.
 */
class IngredientProductsViewModel(private val apiService: ApiService) : BaseViewModel() {

    /** A page of products and the list's total. */
    class ProductsPage(val products: List<ProductCardEntity?>, val metadata: ProductListMetadata)

    private val events = MutableLiveData<Resource<UiState>>()

    fun getEvents(): LiveData<Resource<UiState>> = events

    fun searchProducts(
        pageNum: Int,
        query: String?,
        categoryCode: String?,
        orderType: String,
        includedIngredientIds: List<Int>?,
        excludedIngredientIds: List<Int>?,
    ): LiveData<ApiResult<ProductsPage>> {
        val result = MutableLiveData<ApiResult<ProductsPage>>()
        disposables().add(
            apiService.searchProductsText(pageNum, query, categoryCode, orderType, includedIngredientIds, excludedIngredientIds)
                .subscribeOn(Schedulers.io())
                .map { it.toPage() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result.value = ApiResult.success(it) }, {
                    events.value = Resource(UiState.Error(it))
                    result.value = ApiResult.error(it)
                })
        )
        return result
    }

    private fun ProductTextSearchDto.toPage() = ProductsPage(
        products.orEmpty().map { ProductCardEntity(it.encryptedId.orEmpty(), it.name.orEmpty(), it.brand?.name.orEmpty(), it.imageUrl) },
        ProductListMetadata(totalCount)
    )
}
