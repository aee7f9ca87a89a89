/*
 * Holds the purpose group names shown in a summary alongside the full list of purpose groups.
 */
package ingredient

data class IngredientPurposeGroup(
    val summaryPurposeGroupNames: List<String>,
    val purposeGroups: List<PurposeGroup>
)
