package usecase

import app.api.ApiService
import entity.HintSectionModel
import io.reactivex.Single

/** products/similar-ingredient-hints: the sections of products the finder's entrance offers. */
class GetSimilarIngredientHintSectionUseCase(private val apiService: ApiService) {
    fun execute(): Single<List<HintSectionModel>> = apiService.getSimilarIngredientHints().map { it.data.orEmpty() }
}
