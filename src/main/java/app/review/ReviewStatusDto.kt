package app.review

import com.google.gson.annotations.SerializedName

/** The signed-in member's review activity (users/me/reviews/status). */
data class ReviewStatusDto(
    @SerializedName("review_count") val reviewCount: Int,
    @SerializedName("valid_review_count") val validReviewCount: Int,
    @SerializedName("like_count") val likeCount: Int,
    @SerializedName("badge") val badge: String?,
    @SerializedName("my_review_id") val myReviewId: Int?,
)
