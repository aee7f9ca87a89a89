/*
 * Turns a titled hint section model into a domain section and converts each of its products.
 */
package ingredient

import entity.HintSectionModel

data class SimilarIngredientHintSection(
    val title: String,
    val products: List<SimilarIngredientHintProduct>,
) {
    companion object {
        /**
         * Products keep the model's order, and an empty list gives a section with no products.
         */
        fun fromEntity(apiModel: HintSectionModel): SimilarIngredientHintSection {
            return SimilarIngredientHintSection(
                title = apiModel.title,
                products = apiModel.products.map { SimilarIngredientHintProduct.fromEntity(it) },
            )
        }
    }
}
