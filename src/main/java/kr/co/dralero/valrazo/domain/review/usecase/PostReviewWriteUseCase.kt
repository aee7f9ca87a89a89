/*
 * Posts a new review and emits a ReviewWriteResponse. The response pairs the review and product
 * ids the server returns with the brand id and product name taken from the request. The toDto
 * mapping below is also used by the update use case.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import app.review.ReviewRequestDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import yf.ReviewWriteRequest
import yf.ReviewWriteResponse

/** Posts a new review (POST reviews). */
class PostReviewWriteUseCase(private val api: ApiService) {
    operator fun invoke(request: ReviewWriteRequest): Flow<ReviewWriteResponse> = flow {
        val answer = api.createReview(request.toDto()).data
        emit(ReviewWriteResponse(answer.reviewId, answer.productId, request.brandId, request.productName))
    }
}

internal fun ReviewWriteRequest.toDto(): ReviewRequestDto = ReviewRequestDto(
    productId, rating, isRecommended, goodText, badText, honeyTipText,
    images.map { ReviewRequestDto.Image(it.url, it.type) },
)
