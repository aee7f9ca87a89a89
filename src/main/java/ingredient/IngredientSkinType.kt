/*
 * Groups ingredients into oily, dry and sensitive skin-type lists and derives good and bad counts
 * for each list.
 */
package ingredient

data class IngredientSkinType(
    val oilyIngredients: List<SkinTypeIngredient>,
    val dryIngredients: List<SkinTypeIngredient>,
    val sensitiveIngredients: List<SkinTypeIngredient>,
) {
    /**
     * Counts are computed once, at construction. Each count looks only at its own list, so an
     * oily-list ingredient tagged GOOD_DRY is in no count. These body properties are not part of
     * equals, hashCode or copy, and copy recomputes them.
     */
    val goodOilyCount = oilyIngredients.count { it.category == SkinTypeCategory.GOOD_OILY }
    val badOilyCount = oilyIngredients.count { it.category == SkinTypeCategory.BAD_OILY }
    val goodDryCount = dryIngredients.count { it.category == SkinTypeCategory.GOOD_DRY }
    val badDryCount = dryIngredients.count { it.category == SkinTypeCategory.BAD_DRY }
    val goodSensitiveCount = sensitiveIngredients.count { it.category == SkinTypeCategory.GOOD_SENSITIVE }
    val badSensitiveCount = sensitiveIngredients.count { it.category == SkinTypeCategory.BAD_SENSITIVE }
}
