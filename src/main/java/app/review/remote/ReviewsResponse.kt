package app.review.remote

import app.review.ReviewDto

/** A page of reviews, or why it could not be had. */
sealed class ReviewsResponse {

    /** [totalPage] is the number of reviews the whole list has (the server's total_count). */
    data class Success(val reviewList: List<ReviewDto>, val totalPage: Int) : ReviewsResponse()

    data class Failure(val throwable: Throwable) : ReviewsResponse()
}
