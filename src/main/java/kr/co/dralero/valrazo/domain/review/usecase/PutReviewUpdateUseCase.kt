/*
 * Sends the edited review, mapped by the same toDto as a new review, to request.reviewId. It emits
 * the server's ids together with the request's brand id and product name.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import yf.ReviewWriteRequest
import yf.ReviewWriteResponse

/** Sends the modified review (PATCH reviews/{review_id}). */
class PutReviewUpdateUseCase(private val api: ApiService) {
    operator fun invoke(request: ReviewWriteRequest): Flow<ReviewWriteResponse> = flow {
        val answer = api.updateReview(request.toDto(), request.reviewId).data
        emit(ReviewWriteResponse(answer.reviewId, answer.productId, request.brandId, request.productName))
    }
}
