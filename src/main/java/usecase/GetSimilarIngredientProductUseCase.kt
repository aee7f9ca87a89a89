package usecase

import app.api.ApiService
import app.ingredient.SimilarIngredientDto
import io.reactivex.Single

/** products/similar-ingredient of a product, by numeric id or by encrypted id. */
class GetSimilarIngredientProductUseCase(private val apiService: ApiService) {
    fun execute(productId: Int?, encryptedProductId: String?): Single<SimilarIngredientDto> =
        apiService.getSimilarIngredient(productId, encryptedProductId).map { checkNotNull(it.data) }
}
