package app.product

import com.google.gson.annotations.SerializedName

/** A page of search/products/text: its products (with their brand) and how many match in all. */
class ProductTextSearchDto(
    @SerializedName("products") val products: List<Product>? = null,
    @SerializedName("total_count") val totalCount: Int = 0
) {
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("encrypted_id") val encryptedId: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("brand") val brand: Brand? = null
    )

    class Brand(@SerializedName("name") val name: String? = null)
}
