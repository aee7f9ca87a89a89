/*
 * Turns a list of ingredients into a product-level summary and provides small display helpers.
 * buildIngredientSummary makes three passes over the same list. The first counts ingredients by
 * EWG level and safety flag. The second sorts them into oily, dry and sensitive lists using each
 * ingredient's semicolon-separated skin-type string. The third fills purpose groups keyed by group
 * code, where the caller's default order decides which groups exist. The object holds no state.
 * The @JvmStatic helpers map an ingredient or EWG level to icons, colors, labels and text,
 * separately from the summary path.
 */
package kr.co.dralero.valrazo.presentation.util

import android.content.Context
import androidx.core.content.ContextCompat
import ingredient.IngredientPurposeGroup
import ingredient.IngredientSkinType
import ingredient.IngredientSummary
import ingredient.ProductSummary
import ingredient.PurposeGroup
import ingredient.SkinTypeCategory
import ingredient.SkinTypeIngredient
import kr.co.dralero.valrazo.data.ingredient.model.EwgLevel
import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.R

object IngredientSummaryBuilder {
    fun buildIngredientSummary(
        ingredients: List<Ingredient>,
        purposeDefaultOrder: List<Ingredient.LegacyPurpose>
    ): IngredientSummary {
        val productSummary = countIngredients(ingredients)
        val skinTypeAll = groupBySkinType(ingredients)
        val purposesAll = buildSortedPurposes(ingredients, purposeDefaultOrder)
        return IngredientSummary(productSummary, skinTypeAll, purposesAll)
    }

    private fun countIngredients(ingredients: List<Ingredient>): ProductSummary {
        // The EWG `when` blocks below cover exactly these four levels, so the four counts together
        // add up to `total`. An ingredient can also count toward both safety20 and safetyAR.
        val high = ingredients.count { it.getEwgLevel() == EwgLevel.HIGH }
        val moderate = ingredients.count { it.getEwgLevel() == EwgLevel.MODERATE }
        val low = ingredients.count { it.getEwgLevel() == EwgLevel.LOW }
        val none = ingredients.count { it.getEwgLevel() == EwgLevel.NONE }
        val total = ingredients.size
        val safety20 = ingredients.count { it.isTwenty }
        val safetyAR = ingredients.count { it.isAllergy }
        return ProductSummary(
            none = none.toFloat(),
            low = low.toFloat(),
            moderate = moderate.toFloat(),
            high = high.toFloat(),
            total = total,
            safety20 = safety20,
            safetyAR = safetyAR
        )
    }

    private fun groupBySkinType(ingredients: List<Ingredient>): IngredientSkinType {
        val concerns = flattenConcerns(ingredients)
        // Within each skin type, GOOD entries come before BAD entries. An ingredient appears once
        // per matching category it lists.
        val oilyIngredients = concerns.filter { it.category == SkinTypeCategory.GOOD_OILY } +
            concerns.filter { it.category == SkinTypeCategory.BAD_OILY }

        val dryIngredients = concerns.filter { it.category == SkinTypeCategory.GOOD_DRY } +
            concerns.filter { it.category == SkinTypeCategory.BAD_DRY }

        val sensitiveIngredients =
            concerns.filter { it.category == SkinTypeCategory.GOOD_SENSITIVE } +
                concerns.filter { it.category == SkinTypeCategory.BAD_SENSITIVE }

        return IngredientSkinType(
            oilyIngredients = oilyIngredients,
            dryIngredients = dryIngredients,
            sensitiveIngredients = sensitiveIngredients,
        )
    }

    fun buildSortedPurposes(
        ingredients: List<Ingredient>,
        purposeDefaultOrder: List<Ingredient.LegacyPurpose>
    ): IngredientPurposeGroup {
        // Pairs are sorted by PurposeGroup's own natural ordering, since the comparator ignores
        // the map key.
        val group = buildPurposeMap(ingredients, purposeDefaultOrder)
            .toList()
            .sortedWith(PurposeOrderComparator)

        val position = group.map { it.second }

        return createPurposeSummary(position)
    }

    private fun createPurposeSummary(position: List<PurposeGroup>): IngredientPurposeGroup {
        val nonEmptyNames = purposesNonEmptyNames(position)
        return IngredientPurposeGroup(
            summaryPurposeGroupNames = nonEmptyNames,
            purposeGroups = position
        )
    }

    /**
     * take(2) runs before the filter. If the first group is empty and the third is not, only the
     * second group's name can appear, giving zero to two names.
     */
    private fun purposesNonEmptyNames(position: List<PurposeGroup>): List<String> {
        return position
            .take(2)
            .filter { it.ingredients.isNotEmpty() }
            .map { it.name }
    }

    private fun buildPurposeMap(
        ingredients: List<Ingredient>,
        purposeDefaultOrder: List<Ingredient.LegacyPurpose>
    ): Map<String, PurposeGroup> {
        // With no default order there are no groups, and ingredients are never examined.
        return if (purposeDefaultOrder.isEmpty()) {
            emptyMap()
        } else {
            // If codes repeat, such as [A, B, A], associate keeps the group built for the later A.
            // Its position is still the first index, 0, so the result is the same.
            purposeDefaultOrder.associate {
                it.groupCode to createPurposeGroup(
                    purpose = it,
                    allOrder = purposeDefaultOrder
                )
            }.toMutableMap() // Convert to mutable map so the groups can be replaced below
                .apply {
                    // Add each ingredient to the groups of its distinct purposes
                    ingredients.forEach { ingredient: Ingredient ->
                        ingredient.purposes
                            ?.distinctBy { it.groupCode }
                            ?.forEach { purpose ->
                                val group = getValue(purpose.groupCode)
                                // getValue throws if an ingredient names a group code that is
                                // absent from purposeDefaultOrder. The earlier distinctBy keeps an
                                // ingredient from being added twice to one group.
                                val newGroup = addIngredientToGroup(group, ingredient)
                                set(purpose.groupCode, newGroup)
                            }
                    }
                }
        }
    }

    private fun addIngredientToGroup(
        group: PurposeGroup,
        ingredient: Ingredient
    ): PurposeGroup {
        // The group is copied rather than changed, so the map entry must be replaced with set
        // afterwards.
        val ingredients = group.ingredients + ingredient
        return group.copy(ingredients = ingredients)
    }

    private object PurposeOrderComparator : Comparator<Pair<String, PurposeGroup>> {
        override fun compare(o1: Pair<String, PurposeGroup>, o2: Pair<String, PurposeGroup>): Int {
            return compareValues(o1.second, o2.second)
        }
    }

    private fun createPurposeGroup(
        purpose: Ingredient.LegacyPurpose,
        allOrder: List<Ingredient.LegacyPurpose>
    ): PurposeGroup {
        val name = purpose.groupName
        // This finds the first index whose code matches. For [A, B, A], both A entries get
        // position 0. The match always exists because purpose comes from allOrder, so first() does
        // not fail.
        val position = allOrder
            .mapIndexedNotNull { index, purpose1 ->
                if (purpose.groupCode == purpose1.groupCode) {
                    index
                } else {
                    null
                }
            }
            .first()
        return PurposeGroup(
            name = name,
            position = position,
            ingredients = emptyList()
        )
    }

    private fun flattenConcerns(list: List<Ingredient>): List<SkinTypeIngredient> {
        return list.flatMap { ingredient ->
            val types = parseSkinTypes(ingredient.skinType)
            types.map { type ->
                SkinTypeIngredient(
                    category = type,
                    ingredient = ingredient
                )
            }
        }
    }
    private fun parseSkinTypes(skinType: String?): List<SkinTypeCategory> {
        val normalized = if (skinType.isNullOrBlank()) {
            emptyList()
        } else {
            // Each token must equal some category's value exactly. For example, in "a;b", if "b"
            // matches no value, requireNotNull throws and the whole summary build fails.
            SkinTypeCategory.values()
                .associateBy { it.value }
                .let { map ->
                    skinType.split(Regex(";")).map { requireNotNull(map[it]) }
                }
        }

        return normalized
    }

    @JvmStatic
    fun getSafetyIconRes(ingredient: Ingredient): Int {
        // When an ingredient has both flags, the allergy icon wins. 0 means no icon.
        return when {
            ingredient.isAllergy -> R.drawable.icon_safety_allergy
            ingredient.isTwenty -> R.drawable.icon_safety_twenty
            else -> 0
        }
    }

    @JvmStatic
    fun getUsabilityText(
        ingredient: Ingredient,
        usability: SkinTypeCategory.Usability
    ): String {
        return when (usability) {
            // A null remark becomes an empty string, so callers never receive null.
            SkinTypeCategory.Usability.GOOD -> ingredient.skinRemarkG.orEmpty()
            SkinTypeCategory.Usability.BAD -> ingredient.skinRemarkB.orEmpty()
        }
    }

    @JvmStatic
    fun getEwgHazardColor(context: Context, ewgHazard: EwgLevel): Int {
        val colorRes = when (ewgHazard) {
            EwgLevel.NONE -> R.color.ewg_hazard_none
            EwgLevel.LOW -> R.color.ewg_hazard_low
            EwgLevel.MODERATE -> R.color.ewg_hazard_moderate
            EwgLevel.HIGH -> R.color.ewg_hazard_high
        }
        // ContextCompat resolves the color for the current theme and API level.
        return ContextCompat.getColor(context, colorRes)
    }

    @JvmStatic
    fun formatEwgRange(ewgHazard: EwgLevel): String? {
        // NONE has no range and returns null. Other levels are formatted as "first-last" from
        // their range.
        return ewgHazard
            .takeIf { it != EwgLevel.NONE }
            ?.let { "${it.range.first}-${it.range.last}" }
    }

    @JvmStatic
    fun getEwgHazardLabel(context: Context, ewgHazard: EwgLevel): String {
        val rawEwgHazard: Int = when (ewgHazard) {
            EwgLevel.NONE -> R.string.safetysection_ewghazardnone
            EwgLevel.LOW -> R.string.safetysection_ewghazardlow
            EwgLevel.MODERATE -> R.string.safetysection_ewghazardmoderate
            EwgLevel.HIGH -> R.string.safetysection_ewghazardhigh
        }
        return context.getString(rawEwgHazard)
    }

    @JvmStatic
    fun getDisplayName(ingredient: Ingredient): String {
        // Only an empty Korean name falls back to English. A blank name made of spaces is returned
        // as is.
        return ingredient.korean.ifEmpty { ingredient.english }
    }

    @JvmStatic
    fun joinPurposeNames(purposes: List<Ingredient.LegacyPurpose>?): String? {
        // HashSet.add returns false for a code it has already seen, so the filter keeps the first
        // purpose of each group code. The names are joined with ", ", the default separator. A
        // null list returns null.
        val rawCodes = hashSetOf<String>()
        return purposes?.filter {
            rawCodes.add(
                it.groupCode
            )
        }?.joinToString(transform = { it.groupName })

    }
}
