package ingredient

import app.ingredient.SimilarIngredientDto

/** A product of the similar-ingredient finder; [ingredients] are those it shares with the asked product (the asked one's own). */
data class ProductItem(
    val id: Int,
    val name: String,
    val brandName: String,
    val rating: Float,
    val reviewCount: Int,
    val similarity: Int,
    val ingredients: MatchedIngredientInfo
) {
    companion object {
        fun from(dto: SimilarIngredientDto.Product): ProductItem {
            val ingredients = dto.ingredients.orEmpty().map { SimilarIngredient(it.name.orEmpty()) }
            return ProductItem(dto.id, dto.name.orEmpty(), dto.brand?.name.orEmpty(), dto.rating, dto.reviewCount, dto.similarity,
                MatchedIngredientInfo(ingredients, ingredients.size))
        }
    }
}
