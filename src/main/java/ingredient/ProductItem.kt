package ingredient

import app.ingredient.SimilarIngredientDto

/** A product of the similar-ingredient finder. */
data class ProductItem(
    val id: Int,
    val name: String,
    val brandName: String,
    val rating: Float,
    val reviewCount: Int,
    val similarity: Int
) {
    companion object {
        fun from(dto: SimilarIngredientDto.Product) =
            ProductItem(dto.id, dto.name.orEmpty(), dto.brand?.name.orEmpty(), dto.rating, dto.reviewCount, dto.similarity)
    }
}
