package event

import app.api.CommerceApi
import app.shopping.DealEventPlanningDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TotalDealEventPlanningsUseCase(
    private val commerceApi: CommerceApi,
) {
    /** The deal plannings (promotions) of one page and their total count. */
    operator fun invoke(offset: Int, limit: Int): Flow<Pair<List<DealEventPlanningDto>, Int>> = flow {
        val response = commerceApi.getDealEventPlanningPage(null, offset, limit)
        emit(response.data.orEmpty() to (response.meta?.pagination?.totalCount ?: 0))
    }
}
