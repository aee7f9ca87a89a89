package ingredient

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient

/** An ingredient under one skin-type category. */
data class SkinTypeIngredient(
    val category: SkinTypeCategory,
    val ingredient: Ingredient,
) {
    /** The category, as the skin-type list reads it. */
    val detail: SkinTypeCategory get() = category
}
