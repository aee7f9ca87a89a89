package ingredient

data class IngredientSkinType(
    val oilyIngredients: List<SkinTypeIngredient>,
    val dryIngredients: List<SkinTypeIngredient>,
    val sensitiveIngredients: List<SkinTypeIngredient>,
) {
    /**
     * Counts are fixed at construction and include only entries whose type matches this category.
     */
    val goodOilyCount = oilyIngredients.count { it.type == ProductViewModel.GOOD_OILY }
    val badOilyCount = oilyIngredients.count { it.type == ProductViewModel.BAD_OILY }
    val goodDryCount = dryIngredients.count { it.type == ProductViewModel.GOOD_DRY }
    val badDryCount = dryIngredients.count { it.type == ProductViewModel.BAD_DRY }
    val goodSensitiveCount = sensitiveIngredients.count { it.type == ProductViewModel.GOOD_SENSITIVE }
    val badSensitiveCount = sensitiveIngredients.count { it.type == ProductViewModel.BAD_SENSITIVE }
}
