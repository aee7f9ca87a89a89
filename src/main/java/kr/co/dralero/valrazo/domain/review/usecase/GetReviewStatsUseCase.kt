/*
 * Loads a product's rating summary, turns it into ReviewStats and emits it once as Success or
 * Failure. Cancellation is rethrown rather than reported.
 */
package kr.co.dralero.valrazo.domain.review.usecase

import app.api.ApiService
import app.review.remote.ReviewStatsResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kr.co.dralero.valrazo.domain.review.model.ReviewStats

/** A product's rating summary for the given filters; a failed request gives [ReviewStatsResponse.Failure]. */
class GetReviewStatsUseCase(
    private val webservice: ApiService,
) {
    operator fun invoke(
        encryptedProductId: String,
        isShowHelpRevReview: String? = null,
        grade: Int? = null,
        age: String? = null,
        skin: String? = null,
    ): Flow<ReviewStatsResponse> = flow {
        val result = try {
            // skin is sent as the skin type and age as the age group, with the trouble and gender
            // filters null. A response without data becomes a Failure.
            val stats = checkNotNull(webservice.getProductReviewStats(encryptedProductId, skin, null, age, null).data)
            // Counts are ordered grade 5 down to 1, so {"5": 3, "1": 1} gives [3, 0, 0, 0, 1].
            ReviewStatsResponse.Success(ReviewStats.from(stats))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ReviewStatsResponse.Failure(e)
        }
        emit(result)
    }
}
