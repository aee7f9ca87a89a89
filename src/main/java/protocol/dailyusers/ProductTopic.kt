package protocol.dailyusers

import com.google.gson.annotations.SerializedName

/**
 * A review topic of a product (products/{id}/product-topics). [id] is the topic's uuid, the key
 * its reviews are fetched by (product-topics/{uuid}/reviews).
 */
data class ProductTopic(
    @SerializedName("uuid") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("is_positive") val isPositive: Boolean,
    @SerializedName("review_count") val reviewCount: Int,
)
