package app.review.model

import java.io.Serializable

/** One photo of a review, as the photo galleries show it. */
data class ReviewImage(
    val imageId: Int,
    val reviewId: Int,
    val url: String?,
    val rating: Int?,
) : Serializable
