package ingredient

import app.ingredient.SimilarIngredientDto

/** The product asked for and, most alike first, the products with similar ingredients (at most [from]'s maxProducts). */
data class SimilarProductResult(
    val selectedProduct: ProductItem,
    val products: List<ProductItem>
) {
    companion object {
        fun from(dto: SimilarIngredientDto, maxProducts: Int) = SimilarProductResult(
            ProductItem.from(checkNotNull(dto.product)),
            dto.similarProducts.orEmpty().take(maxProducts).map { ProductItem.from(it) }
        )
    }
}
