package productinfo

import productentity.ProductDetailEntity

/** A product as its ranking section reads it: its encrypted id and categories. */
data class ProductDetailInfo(val productId: String, val categories: List<Category>) {
    data class Category(val id: Int, val name: String)

    companion object {
        fun from(detail: ProductDetailEntity) = ProductDetailInfo(
            productId = detail.product.encryptedId,
            categories = detail.summary.contents.categories.map { Category(it.id, it.name) },
        )
    }
}
