package app.shopping

import com.google.gson.annotations.SerializedName

/** A goods (sale item) of a goods list (goods). */
data class GoodsDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("original_price") val originalPrice: Int,
    @SerializedName("discount_price") val discountPrice: Int,
    @SerializedName("discount_rate") val discountRate: Int,
    @SerializedName("is_soldout") val isSoldOut: Boolean,
)
