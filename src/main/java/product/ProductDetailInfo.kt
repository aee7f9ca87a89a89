package product

import app.protocol.dailyusers.ProductDetailResponse

/**
 * The product the review topics are shown for (products/{encrypted_product_id}): [productId] is its encrypted id,
 * the one the review list is opened with, [itemId] its number, the one its topics are asked under.
 */
data class ProductDetailInfo(
    val productId: String,
    val itemId: Int,
    val brand: ProductDetailResponse.Brand,
    val categories: List<ProductDetailResponse.Category>,
) {
    companion object {
        fun from(encryptedProductId: String, detail: ProductDetailResponse) = ProductDetailInfo(
            productId = detail.encryptedId ?: encryptedProductId,
            itemId = detail.id,
            brand = detail.brand ?: ProductDetailResponse.Brand(0, "", null, null),
            categories = listOfNotNull(detail.category),
        )
    }
}
