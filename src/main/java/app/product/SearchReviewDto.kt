package app.product

import app.review.ReviewDto
import com.google.gson.annotations.SerializedName

/** A review found by search/reviews, with its writer and product. */
class SearchReviewDto(
    @SerializedName("id") val id: Int,
    @SerializedName("rating") val rating: Int,
    @SerializedName("contents") val contents: String?,
    @SerializedName("user") val user: ReviewDto.Writer?,
    @SerializedName("product") val product: ReviewDto.Product?,
)
