package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Deletes the user's own review; true once deleted. */
class DeleteReviewUseCase(
    private val api: ApiService
) {
    operator fun invoke(reviewId: Int): Flow<Boolean> = flow {
        api.deleteReview(reviewId)
        emit(true)
    }
}
