package app.product

import com.google.gson.annotations.SerializedName

/** A product of a search result (search/products/text, search/goods). */
data class ProductDto(
    @SerializedName("id") val id: Int,
    @SerializedName("encrypted_id") val encryptedId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("price") val price: Int?,
    @SerializedName("volume") val volume: String?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("review_count") val reviewCount: Int?,
)
