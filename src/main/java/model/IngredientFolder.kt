package model

/** A favourite-ingredient folder with its ingredient count. */
data class IngredientFolder(val id: Int, val name: String?, val ingredientCount: Int)
