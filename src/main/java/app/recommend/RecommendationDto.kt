/*
 * Gson reads one recommended item into this data class, with nested Brand and Goods. Every field
 * is nullable and defaults to null, so a key the server leaves out reads as null rather than as 0
 * or false. The item is identified both by itemId with itemType and by productId with
 * encryptedProductId.
 */
package app.recommend

import com.google.gson.annotations.SerializedName

/** One recommended item of recommendations/{inventory_code}: the product (or goods) and what a list shows of it. */
data class RecommendationDto(
    @SerializedName("item_id") val itemId: Int? = null,
    @SerializedName("item_type") val itemType: String? = null,
    @SerializedName("product_id") val productId: Int? = null,
    @SerializedName("encrypted_product_id") val encryptedProductId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("volume") val volume: String? = null,
    @SerializedName("rating_avg") val ratingAvg: Double? = null,
    @SerializedName("review_count") val reviewCount: Int? = null,
    @SerializedName("brand") val brand: Brand? = null,
    @SerializedName("goods") val goods: Goods? = null,
) {
    /**
     * Both the brand id and name may be null.
     */
    data class Brand(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("name") val name: String? = null,
    )

    /**
     * discountPrice, originalPrice and discountRate all come from the server, and none is computed
     * from the others here. isSoldOut is null when not sent.
     */
    data class Goods(
        @SerializedName("id") val id: Int? = null,
        @SerializedName("discount_price") val discountPrice: Int? = null,
        @SerializedName("original_price") val originalPrice: Int? = null,
        @SerializedName("discount_rate") val discountRate: Int? = null,
        @SerializedName("is_soldout") val isSoldOut: Boolean? = null,
    )
}
