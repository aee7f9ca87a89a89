package productmodel

import productentity.RelatedProductEntity

/** A product in a list of the product screen (its sub-products, related products, the compare list). */
data class Product(
    val id: Int,
    val encryptedId: String,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
) {
    companion object {
        fun from(item: RelatedProductEntity) = Product(item.id, item.encryptedId, item.name, item.brandName, item.imageUrl)

        fun from(product: ProductInfo) = Product(product.id, product.encryptedId, product.name, product.brand.name, product.imageUrl)
    }
}
