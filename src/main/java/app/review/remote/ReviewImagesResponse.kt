package app.review.remote

import app.review.ReviewImageDto

sealed class ReviewImagesResponse {

    /** [displaySize] is how many photos the product's reviews have in all. */
    data class Success(val reviewImages: List<ReviewImageDto>, val displaySize: Int) : ReviewImagesResponse()

    data class Failure(val throwable: Throwable) : ReviewImagesResponse()
}
