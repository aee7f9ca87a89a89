package kr.co.dralero.valrazo.presentation.brand.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.product.SearchTextResultDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** A brand's products whose name holds the keyword (search/products/text with brand_id), best ranked first. */
class BrandSearchProductViewModel(private val apiService: ApiService) : ViewModel() {

    /** null while loading; the products found, or an empty list when none (or the search failed). */
    private val mutableProducts = MutableStateFlow<List<SearchTextResultDto.Product>?>(null)
    val products: StateFlow<List<SearchTextResultDto.Product>?> = mutableProducts

    private var searchJob: Job? = null

    fun search(brandId: Int, keyword: String) {
        searchJob?.cancel()
        mutableProducts.value = null
        searchJob = viewModelScope.launch {
            mutableProducts.value = runCatching {
                apiService.searchProductsTextWithOrder(1, keyword.trim(), "rank", mapOf("brand_id" to brandId.toString())).products.orEmpty()
            }.getOrElse { if (it is CancellationException) throw it; emptyList() }
        }
    }
}
