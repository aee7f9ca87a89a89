package repository

import io.reactivex.Maybe
import io.reactivex.Single
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient

/**
 * The ingredient dictionary as the screens read it (dictionary lists, search, the detail popup).
 * The implementation lives with the data it reads (the ingredient API).
 */
interface IngredientRepository {

    /** One ingredient by its id. */
    fun getIngredient(ingredientId: Int): Single<Ingredient>

    /** Whether the signed-in user keeps [ingredientId] in a favourite folder. */
    fun isFavoriteIngredient(ingredientId: Int): Single<Boolean>

    /** The ingredients of a dictionary category, e.g. "twenty". */
    fun getIngredientsByCategory(category: String): Single<List<Ingredient>>

    /** The ingredients carrying [tag], e.g. "allergy"; empty when the server has none. */
    fun fetchIngredientsByTag(tag: String): Maybe<List<Ingredient>>

    /** One page of the ingredients matching [keyword], starting at [offset]. */
    fun searchIngredients(keyword: String, offset: Int): Single<List<Ingredient>>
}
