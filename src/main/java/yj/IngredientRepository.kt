package yj

import app.api.ApiService
import app.product.IngredientSearchHint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.await

/** The ingredient dictionary's data as the search screens read it. */
class IngredientRepository(private val apiService: ApiService) {

    /** Up to ten ingredient names that start like [keyword] (search/ingredients/autocomplete). */
    fun getSuggestions(keyword: String): Flow<List<IngredientSearchHint>> = flow {
        emit(apiService.getIngredientAutocomplete(keyword, 10).await().data.orEmpty())
    }
}
