/*
 * Fetches a food product's functional material info and unwraps the list, with null data giving an
 * empty list.
 */
package kr.co.dralero.valrazo.domain.productdetail.usecase

import app.api.ApiService
import app.dto.MaterialDto
import io.reactivex.Single

/** A food's functional materials (products/{product_id}/food-material-functional-info). */
class GetMaterialsUseCase(private val apiService: ApiService) {
    fun load(productIndex: Int): Single<List<MaterialDto>> =
        apiService.getFoodMaterialFunctionalInfo(productIndex).map { it.data.orEmpty() }
}
