/*
 * Bundles product details with the skin-type and purpose-group summaries of its ingredients.
 */
package ingredient

data class IngredientSummary(
    val details: ProductSummary,
    val skinTypeSummary: IngredientSkinType,
    val purposeGroupSummary: IngredientPurposeGroup
)
