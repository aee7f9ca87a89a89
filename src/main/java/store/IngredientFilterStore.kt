package store

import app.api.ApiService
import com.google.gson.Gson
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient

/**
 * The ingredient filter's ingredients: a favourite folder's ingredients are read here
 * (users/me/favorite/ingredient-folders/{id}/ingredients), and the ones picked on the ingredient filter screen are
 * kept for the screen that opened it.
 */
class IngredientFilterStore(private val apiService: ApiService) {

    private val picked = ArrayList<Ingredient>()

    val ingredients: List<Ingredient> get() = picked.toList()

    /** A folder's items carry the ingredient's own fields under the same names. */
    suspend fun getFolderIngredients(folderId: Int): List<Ingredient> {
        val gson = Gson()
        return apiService.getFolderIngredients(folderId).data.orEmpty().map { gson.fromJson(gson.toJsonTree(it), Ingredient::class.java) }
    }

    fun setIngredients(ingredients: List<Ingredient>) {
        picked.clear()
        picked.addAll(ingredients)
    }
}
