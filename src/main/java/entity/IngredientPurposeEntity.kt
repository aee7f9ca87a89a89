package entity

/** An ingredient purpose group: its code and name. */
data class IngredientPurposeEntity(
    val groupCode: String,
    val groupName: String,
)
