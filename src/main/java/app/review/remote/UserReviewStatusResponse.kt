/*
 * The outcome of loading the signed-in member's review status: the body, or the error thrown.
 */
package app.review.remote

import app.review.ReviewStatusDto

sealed class UserReviewStatusResponse {

    data class Success(val data: ReviewStatusDto) : UserReviewStatusResponse()

    data class Failure(val throwable: Throwable) : UserReviewStatusResponse()
}
