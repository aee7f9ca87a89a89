/*
 * Fetches categories and turns any error into an empty default CategoryResponse, so the error
 * never reaches subscribers.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

import kr.co.dralero.valrazo.data.shopping.repo.ShoppingRepository
import io.reactivex.Single
import app.categories.CategoryResponse

class ShoppingFallbackUseCase(
    val shoppingRepository: ShoppingRepository
) {

    fun fetchOrDefault(): Single<CategoryResponse> {
        return shoppingRepository.fetchCategories().onErrorReturn { emptyResult(it) }
    }

    private fun emptyResult(error: Throwable): CategoryResponse {
        return CategoryResponse()
    }
}
