package entity

/** One shared ingredient, by name. */
data class SimilarIngredientEntity(val name: String)
