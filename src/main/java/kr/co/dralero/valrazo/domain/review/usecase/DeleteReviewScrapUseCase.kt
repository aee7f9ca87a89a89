package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Takes the review out of the scraps. */
class DeleteReviewScrapUseCase(
    private val api: ApiService
) {
    operator fun invoke(reviewId: Int): Flow<Unit> = flow {
        emit(api.unscrapReview(reviewId))
    }
}
