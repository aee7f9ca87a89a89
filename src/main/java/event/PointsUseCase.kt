/*
 * Emits benefit points and the server's total count.
 */
package event

import app.api.ApiService
import app.mypage.BenefitPointDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PointsUseCase(
    private val apiService: ApiService,
) {
    /** The first benefit points and their total count. */
    operator fun invoke(): Flow<Pair<List<BenefitPointDto>, Int>> = flow {
        // Offset 0 and limit 5 fetch only the first five points.
        val response = apiService.getBenefitPoints(0, 5, null)
        // Missing data gives an empty list, and missing pagination gives a total of 0.
        emit(response.data.orEmpty() to (response.meta?.pagination?.totalCount ?: 0))
    }
}
