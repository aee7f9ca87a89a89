/*
 * Loads a category's product attributes through the use case and passes them to a caller-supplied
 * callback, with an id-less "all" entry placed first. The exposed state flow is never written by
 * the load itself and changes only when the caller hands a list to setAttributes.
 */
package kr.co.dralero.valrazo.presentation.shopping.viewmodel

import ih.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEmpty
import kr.co.dralero.valrazo.domain.shopping.usecase.GetShoppingItemsUseCase
import kr.co.dralero.valrazo.presentation.retrofit.ApiLauncher
import app.identity.ProductAttribute
import app.category.ProductAttributeDto

class ProductCategoryViewModel(
    private val getProductAttributesUseCase: GetShoppingItemsUseCase,
) : BaseViewModel() {

    /**
     * Starts empty and stays empty until setAttributes is called, because loadAttributes delivers
     * its results only through the callback.
     */
    private val attributesState = MutableStateFlow<List<ProductAttribute>>(emptyList())
    val attributes: StateFlow<List<ProductAttribute>> = attributesState

    private fun mapToCategoryItems(dtoList: List<ProductAttributeDto>): List<ProductAttribute> {
        return buildList {
            // Leading "all" entry without an id
            add(ProductAttribute(null, "전체"))
            // Order is kept, so two DTOs give three items: the id-less entry first, then the two
            // DTOs in their original order.
            val mappedDtoList = dtoList.map { ProductAttribute.fromDto(it) }
            addAll(mappedDtoList)
        }
    }

    fun loadAttributes(categoryId: Int, callback: (List<ProductAttribute>) -> Unit) {
        ApiLauncher.launch(this, {
            getProductAttributesUseCase(categoryId)
                .onEmpty {
                    callback(emptyList())
                    showEmptyState()
                }
                .catch {
                    // An upstream failure still gives the caller a one-item list holding just the
                    // "all" entry.
                    callback(mapToCategoryItems(emptyList()))
                    hideLoading()
                }
                .collect { attributes ->
                    callback(mapToCategoryItems(attributes))
                    hideLoading()
                }
        })
    }

    fun setAttributes(attributes: List<ProductAttribute>) {
        attributesState.value = attributes
    }

}
