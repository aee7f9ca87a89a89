/*
 * Fetches awards for the given product ids and returns the response's data, with null data turned
 * into an empty list.
 */
package kr.co.dralero.valrazo.domain.award.usecase

import app.api.ApiService
import io.reactivex.Single

/** The awards and rankings of products (products/awards). */
class ProductsAwardsUseCase(private val apiService: ApiService) {
    fun load(productIds: List<Int>, hasLegacy: Boolean): Single<List<*>> =
        apiService.getProductAwards(productIds, hasLegacy).map { it.data.orEmpty() }
}
