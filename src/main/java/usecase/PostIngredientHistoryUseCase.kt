package usecase

import app.api.ApiService
import app.ingredient.IngredientRequest
import io.reactivex.Completable

/** Puts an ingredient at the front of the signed-in user's recently viewed ingredients (users/me/history/ingredients). */
class PostIngredientHistoryUseCase(private val apiService: ApiService) {
    fun execute(ingredientId: Int): Completable =
        apiService.addIngredientHistory(IngredientRequest(listOf(ingredientId)))
}
