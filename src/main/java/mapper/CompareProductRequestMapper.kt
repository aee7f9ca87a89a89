package mapper

import app.model.CompareProductModel

/** A compared product as one entry of products/compare's product_json. */
object CompareProductRequestMapper {
    fun toRequest(product: CompareProductModel): Map<String, Int> = mapOf("product_id" to product.productId)
}
