package app.protocol.dailyusers

import com.google.gson.annotations.SerializedName

/** The products related to a product (GET products/{product_id}/related-products): the product's encrypted id and the products. */
data class RelatedProductsResponse(
    @SerializedName("product_id") val productId: String?,
    @SerializedName("products") val products: List<Product>?,
) {
    data class Product(
        @SerializedName("id") val id: Int,
        @SerializedName("encrypted_id") val encryptedId: String?,
        @SerializedName("name") val name: String,
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("rating") val rating: Double?,
        @SerializedName("review_count") val reviewCount: Int?,
        @SerializedName("brand") val brand: ProductDetailResponse.Brand?,
    )
}
