/*
 * The outcome of loading one review's detail: the parsed body, or the error it failed with.
 */
package app.review.remote

import app.review.ReviewDetailDto

sealed class ReviewDetailResponse {

    data class Success(val data: ReviewDetailDto) : ReviewDetailResponse()

    data class Failure(val throwable: Throwable) : ReviewDetailResponse()
}
