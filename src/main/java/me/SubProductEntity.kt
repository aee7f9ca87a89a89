package me

/** The ingredients of one sub-product of a product. */
data class SubProductEntity(
    val subProductId: Int,
    val subProductName: String,
    val ingredients: List<IngredientEntity>,
)
