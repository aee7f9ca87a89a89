/*
 * Adapts the ingredient API's wrapped responses to the IngredientRepository contract. Each call
 * unwraps the response's data and turns missing data into an error, false or an empty list.
 */
package kr.co.dralero.valrazo.data.ingredient

import app.api.ApiService
import io.reactivex.Maybe
import io.reactivex.Single
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import repository.IngredientRepository

/** [IngredientRepository] over the ingredient API (ingredients, search/ingredients, users/me/favorite/ingredients). */
class IngredientRepositoryImpl(private val apiService: ApiService) : IngredientRepository {

    /**
     * Null data fails the Single with the IllegalStateException from checkNotNull.
     */
    override fun getIngredient(ingredientId: Int): Single<Ingredient> =
        apiService.getIngredientById(ingredientId).map { checkNotNull(it.data) }

    /**
     * Missing data and a null flag both count as not favourite.
     */
    override fun isFavoriteIngredient(ingredientId: Int): Single<Boolean> =
        apiService.getFavoriteIngredient(ingredientId).map { it.data?.isFavorite == true }

    /**
     * The category is upper-cased first, so "skin" and "SKIN" ask for the same list.
     */
    override fun getIngredientsByCategory(category: String): Single<List<Ingredient>> =
        apiService.getIngredients(category.uppercase()).map { it.data.orEmpty() }

    /**
     * Uses the tag as a category; an empty list completes the Maybe without a value.
     */
    override fun fetchIngredientsByTag(tag: String): Maybe<List<Ingredient>> =
        getIngredientsByCategory(tag).filter { it.isNotEmpty() }

    override fun searchIngredients(keyword: String, offset: Int): Single<List<Ingredient>> =
        apiService.searchIngredients(keyword, offset).map { it.data.orEmpty() }
}
