package app.review

import com.google.gson.annotations.SerializedName

/** Body of the answer to POST reviews and PATCH reviews/{review_id}. */
data class ReviewResponseDto(
    @SerializedName("review_id") val reviewId: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("point") val point: Int?,
)
