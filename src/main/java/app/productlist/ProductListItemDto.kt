package app.productlist

import com.google.gson.annotations.SerializedName

/** A product of the `products` list (a category's products): name, brand, price and review score. */
class ProductListItemDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("price") val price: Int = 0,
    @SerializedName("rating") val rating: Float = 0f,
    @SerializedName("review_count") val reviewCount: Int = 0,
    @SerializedName("brand") val brand: Brand? = null
) {
    class Brand(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null
    )
}
