/*
 * Loads a product's ingredient info and returns the response's data unchanged, unlike
 * GetIngredientInfoUseCase, which turns it into entities.
 */
package ingredientusecase

import app.api.ApiService
import app.ingredient.ProductIngredientInfoDto
import io.reactivex.Single

/** A product's ingredient info (products/{product_id}/ingredient-info). */
class IngredientInfoUseCase(private val apiService: ApiService) {
    fun load(productId: Int): Single<ProductIngredientInfoDto> =
        apiService.getProductIngredientInfo(productId).map { it.data }
}
