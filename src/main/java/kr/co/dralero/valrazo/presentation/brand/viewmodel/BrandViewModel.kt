package kr.co.dralero.valrazo.presentation.brand.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.categories.CategoryDto
import app.product.SearchTextResultDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kr.co.dralero.valrazo.presentation.brand.model.ProductFilter
import mvi.ViewIntent
import productdetail.BrandDetail

/**
 * The brand page: the brand (brands/{brand_id}), the categories of its products (product-categories?brand=) and its
 * products (search/products/text?brand_id=), narrowed by the category chosen in its category filter sheet.
 */
class BrandViewModel(private val apiService: ApiService) : ViewModel() {

    sealed interface UiState {
        object Loading : UiState
        data class Loaded(val brand: BrandDetail, val categories: List<CategoryDto>, val filter: ProductFilter) : UiState
        /** No brand of that id (or it could not be loaded). */
        object NotFound : UiState
    }

    /** What the category filter sheet asks: a category picked (not yet applied), the choice reset or applied. */
    sealed interface BrandIntent : ViewIntent {
        data class SelectCategory(val category: ProductFilter?) : BrandIntent
        object ResetCategory : BrandIntent
        data class ApplyCategory(val category: ProductFilter?) : BrandIntent
    }

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableUiState

    private val mutableProducts = MutableStateFlow<List<SearchTextResultDto.Product>>(emptyList())
    /** The brand's products in the applied category. */
    val products: StateFlow<List<SearchTextResultDto.Product>> = mutableProducts

    private val mutableAppliedCategory = MutableStateFlow<ProductFilter?>(null)
    /** The category the list is narrowed to; null for all the brand's products. */
    val appliedCategory: StateFlow<ProductFilter?> = mutableAppliedCategory

    private val mutableSelectedCount = MutableStateFlow(0)
    /** The brand's products in the category picked in the sheet (all of them while none is picked). */
    val selectedProductCount: StateFlow<Int> = mutableSelectedCount

    private var brandId = 0

    private var productsJob: Job? = null

    /** Loads the brand of [brandId]; [filterName] heads its category filter. */
    fun load(brandId: Int, filterName: String = "") {
        this.brandId = brandId
        viewModelScope.launch {
            mutableUiState.value = runCatching {
                val brand = checkNotNull(apiService.getBrand(brandId).data).toBrand()
                val categories = apiService.getProductCategories(brandId, null, null).await().data.orEmpty()
                val filter = ProductFilter.of(filterName, brand.productCount, categories)
                UiState.Loaded(brand, categories.filter { it.depth > 1 }, filter)
            }.getOrElse { UiState.NotFound }
            (mutableUiState.value as? UiState.Loaded)?.let {
                mutableSelectedCount.value = it.brand.productCount
                loadProducts(null)
            }
        }
    }

    fun dispatch(intent: ViewIntent) {
        val loaded = mutableUiState.value as? UiState.Loaded ?: return
        when (intent) {
            is BrandIntent.SelectCategory -> mutableSelectedCount.value = intent.category?.productCount ?: loaded.brand.productCount
            BrandIntent.ResetCategory -> {
                mutableSelectedCount.value = loaded.brand.productCount
                if (mutableAppliedCategory.value != null) loadProducts(null)
            }
            is BrandIntent.ApplyCategory -> loadProducts(intent.category)
        }
    }

    private fun loadProducts(category: ProductFilter?) {
        mutableAppliedCategory.value = category
        productsJob?.cancel()
        productsJob = viewModelScope.launch {
            val filter = mapOf("brand_id" to brandId.toString()) + listOfNotNull(category?.code?.let { "category_code" to it })
            val result = runCatching {
                apiService.searchProductsTextWithOrder(1, "", "rank", filter).products.orEmpty()
            }.getOrDefault(emptyList())
            ensureActive()
            mutableProducts.value = result
        }
    }
}
