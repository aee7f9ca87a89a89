package app.product

import com.google.gson.annotations.SerializedName

/** A page of search/products/text: the products found and how many there are in all. */
class SearchTextResultDto(
    @SerializedName("products") val products: List<Product>? = null,
    @SerializedName("total_count") val totalCount: Int = 0
) {
    class Product(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("rating") val rating: Float = 0f,
        @SerializedName("review_count") val reviewCount: Int = 0
    )
}
