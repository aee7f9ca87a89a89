/*
 * Carries a suggested product's id, name, brand, optional image URL and review figures, copied
 * field by field from its entity.
 */
package ingredient

import entity.SimilarIngredientHintProductEntity

data class SimilarIngredientHintProduct(
    val id: Int,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
    val reviewRatings: Float,
    val reviewCount: Int,
) {
    companion object {
        /**
         * imageUrl stays nullable, so a product with no image passes through as null, and no value
         * is checked or rounded.
         */
        fun fromEntity(entity: SimilarIngredientHintProductEntity): SimilarIngredientHintProduct {
            return SimilarIngredientHintProduct(
                id = entity.id,
                name = entity.name,
                brandName = entity.brandName,
                imageUrl = entity.imageUrl,
                reviewRatings = entity.reviewRatings,
                reviewCount = entity.reviewCount
            )
        }
    }
}
