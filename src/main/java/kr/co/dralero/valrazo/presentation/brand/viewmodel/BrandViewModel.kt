package kr.co.dralero.valrazo.presentation.brand.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.categories.CategoryDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import productdetail.BrandDetail

/** The brand page: the brand (brands/{brand_id}) and the categories of its products (product-categories?brand=). */
class BrandViewModel(private val apiService: ApiService) : ViewModel() {

    sealed interface UiState {
        object Loading : UiState
        data class Loaded(val brand: BrandDetail, val categories: List<CategoryDto>) : UiState
        /** No brand of that id (or it could not be loaded). */
        object NotFound : UiState
    }

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = mutableUiState

    fun load(brandId: Int) {
        viewModelScope.launch {
            mutableUiState.value = runCatching {
                val brand = checkNotNull(apiService.getBrand(brandId).data).toBrand()
                val categories = apiService.getProductCategories(brandId, null, null).await().data.orEmpty()
                UiState.Loaded(brand, categories.filter { it.depth > 1 })
            }.getOrElse { UiState.NotFound }
        }
    }
}
