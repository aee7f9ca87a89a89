package app.ingredient

import com.google.gson.annotations.SerializedName

/** The ingredients a request is about (history, folder add). */
class IngredientRequest(@SerializedName("ingredient_ids") val ingredientIds: List<Int>)
