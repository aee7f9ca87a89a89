/*
 * Fetches one recommendation shelf as a cold Flow. Each collection calls getRecommendations once
 * with item type "goods" and emits a single RecommendationResult.
 */
package recommendation

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** One shelf of goods recommendations (recommendations/{inventory_code}) under [experimentConfig]. */
class GetRecommendationsUseCase(private val apiService: ApiService) {

    fun execute(inventoryCode: String, itemId: Int?, experimentConfig: String?): Flow<RecommendationResult> = flow {
        val answer = apiService.getRecommendations(inventoryCode, itemId, "goods", experimentConfig)
        val meta = answer.meta
        // Missing meta falls back: the id to the requested code, the title and request id to
        // empty. The subtitle shows only when non-empty, so null or "" gives isVisible false, and
        // null data gives no goods.
        emit(
            RecommendationResult(
                RecommendationResult.Info(
                    id = meta?.inventoryCode ?: inventoryCode,
                    title = meta?.title.orEmpty(),
                    subtitle = meta?.subTitle,
                    isVisible = !meta?.subTitle.isNullOrEmpty(),
                    tracking = RecommendationResult.Tracking(meta?.requestId.orEmpty(), null),
                ),
                answer.data.orEmpty(),
            )
        )
    }
}
