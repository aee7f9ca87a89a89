package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.shopping.repo.ShoppingRepository
import v8.p_2
import vb.CategoryResponse

class ShoppingFallbackUseCase(
    val shoppingRepository: ShoppingRepository
) {

    fun fetchOrDefault(): p_2<CategoryResponse> {
        // Any error from fetching categories is replaced by a default CategoryResponse.
        return shoppingRepository.fetchCategories().onErrorReturn { emptyResult(it) }
    }

    private fun emptyResult(it: Throwable): CategoryResponse {
        return CategoryResponse()
    }
}
