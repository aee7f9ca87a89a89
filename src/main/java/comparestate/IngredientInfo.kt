package comparestate

import app.ingredient.ProductIngredientInfoDto

/** A product's ingredient info as the compare list uses it: one compare item per ingredient. */
data class IngredientInfo(val compareItems: List<CompareItem>) {

    data class CompareItem(val compareId: Int)

    companion object {
        fun from(dto: ProductIngredientInfoDto) =
            IngredientInfo(dto.ingredients.orEmpty().map { CompareItem(it.id) })
    }
}
