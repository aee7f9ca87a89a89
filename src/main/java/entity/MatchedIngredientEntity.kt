package entity

/** The main ingredients a product shares with another and how many of them match. */
data class MatchedIngredientEntity(
    val mainIngredients: List<SimilarIngredientEntity>,
    val matchedCount: Int,
)
