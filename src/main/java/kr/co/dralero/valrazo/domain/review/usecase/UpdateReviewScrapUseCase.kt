/*
 * Scraps a review through the API, emitting Unit once the request completes; a failed request
 * fails the flow.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Scraps the review. */
class UpdateReviewScrapUseCase(
    private val api: ApiService
) {
    operator fun invoke(reviewId: Int): Flow<Unit> = flow {
        emit(api.scrapReview(reviewId))
    }
}
