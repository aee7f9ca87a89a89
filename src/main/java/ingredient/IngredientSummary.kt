package ingredient

/**
 * Groups the safety, skin-type and purpose-group results into one value.
 */
data class IngredientSummary(
    val safety: ProductSummary,
    val skinType: IngredientSkinType,
    val purposeGroup: IngredientPurposeGroup
)
