/*
 * Turns an IngredientInfo into detail entries, each pairing a list of Ingredient values with a
 * summary from IngredientSummaryBuilder. The product type picks the path: a product gives one
 * untagged entry, and a sub-product gives one entry per sub-product, tagged with its id and name.
 * Every summary uses the info's default purpose order, converted to legacy purposes.
 */
package ingredient

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient
import kr.co.dralero.valrazo.presentation.util.IngredientSummaryBuilder

data class IngredientDetail(
    val subProduct: SubProduct? = null,
    val ingredients: List<Ingredient>,
    val summary: IngredientSummary,
) {
    companion object IngredientDetailCompanion {
        fun create(ingredientInfo: IngredientInfo): List<IngredientDetail> {
            return when (ingredientInfo.productType) {
                IngredientInfo.ProductType.PRODUCT -> {
                    fromProduct(ingredientInfo)
                }

                IngredientInfo.ProductType.SUB_PRODUCT -> {
                    fromSubProducts(ingredientInfo)
                }

                else -> {
                    // A null product type, which comes from an unknown code, gives no entries
                    // rather than an error.
                    emptyList()
                }
            }
        }

        fun fromProduct(ingredientInfo: IngredientInfo): List<IngredientDetail> {
            // A null ingredient list becomes empty, so a summary is still built over zero
            // ingredients.
            val ingredients = ingredientInfo.ingredients?.map { ingredientItem ->
                ingredientItem.toIngredient()
            }.orEmpty()

            val summary = IngredientSummaryBuilder.buildIngredientSummary(
                ingredients,
                Purpose.toLegacyPurposes(ingredientInfo.purposeDefaultOrder)
            )

            return listOf(IngredientDetail(ingredients = ingredients, summary = summary))
        }

        fun fromSubProducts(ingredientInfo: IngredientInfo): List<IngredientDetail> {
            // A null sub-product list gives an empty result. For example, three sub-products give
            // three entries in the same order.
            return ingredientInfo.subProductIngredients.orEmpty().map { subProductIngredient ->
                val ingredients = subProductIngredient.ingredients.map { ingredientItem ->
                    ingredientItem.toIngredient()
                }

                val summary = IngredientSummaryBuilder.buildIngredientSummary(
                    ingredients,
                    Purpose.toLegacyPurposes(ingredientInfo.purposeDefaultOrder)
                )

                // Only this path sets subProduct; fromProduct leaves it at its null default.
                IngredientDetail(
                    subProduct = SubProduct(
                        id = subProductIngredient.subProductId,
                        name = subProductIngredient.subProductName,
                    ),
                    ingredients = ingredients,
                    summary = summary,
                )
            }
        }
    }
}
