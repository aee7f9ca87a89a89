package ingredient

/** The ingredient-info help popup's title and text (remote config). */
data class IngredientPopupText(
    val title: String,
    val message: String,
)
