/*
 * The outcome of loading a product's rating summary: a ReviewStats model, or the error thrown.
 */
package app.review.remote

import kr.co.dralero.valrazo.domain.review.model.ReviewStats

sealed class ReviewStatsResponse {

    data class Success(val data: ReviewStats) : ReviewStatsResponse()

    data class Failure(val throwable: Throwable) : ReviewStatsResponse()
}
