/*
 * Loads one review and emits it once as Success or Failure, so the flow itself does not end in an
 * error.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import app.review.remote.ReviewDetailResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One review; an unknown id or a failed request gives [ReviewDetailResponse.Failure]. */
class GetReviewDetailUseCase(
    private val webservice: ApiService,
) {
    operator fun invoke(reviewId: Int): Flow<ReviewDetailResponse> = flow {
        val result = try {
            // A response without data throws here and becomes a Failure below.
            ReviewDetailResponse.Success(checkNotNull(webservice.getReview(reviewId).data))
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported as a Failure.
            throw e
        } catch (e: Exception) {
            ReviewDetailResponse.Failure(e)
        }
        emit(result)
    }
}
