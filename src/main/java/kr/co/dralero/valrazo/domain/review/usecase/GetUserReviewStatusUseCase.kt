/*
 * Loads the signed-in member's review status in one request and emits it as Success. It emits
 * Failure when the request throws or returns no data.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import app.review.remote.UserReviewStatusResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The signed-in member's review activity; signed out or failed gives [UserReviewStatusResponse.Failure]. */
class GetUserReviewStatusUseCase(
    private val webservice: ApiService,
) {
    operator fun invoke(): Flow<UserReviewStatusResponse> = flow {
        val result = try {
            UserReviewStatusResponse.Success(checkNotNull(webservice.getReviewStatus().data))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled collector is not reported as a Failure.
            throw e
        } catch (e: Exception) {
            UserReviewStatusResponse.Failure(e)
        }
        emit(result)
    }
}
