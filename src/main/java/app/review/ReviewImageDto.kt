package app.review

import com.google.gson.annotations.SerializedName

/** One photo of a product's reviews (products/{id}/reviews/images). */
data class ReviewImageDto(
    @SerializedName("id") val id: Int,
    @SerializedName("review_id") val reviewId: Int,
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("rating") val rating: Int?,
)
