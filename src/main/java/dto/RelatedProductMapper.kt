package dto

import app.protocol.dailyusers.RelatedProductsResponse
import productmodel.Product

/** The related products of products/{id}/related-products as the product screen lists them. */
object RelatedProductMapper {
    fun map(products: List<RelatedProductsResponse.Product>): List<Any> =
        products.map { Product(it.id, it.encryptedId.orEmpty(), it.name, it.brand?.name.orEmpty(), it.imageUrl) }
}
