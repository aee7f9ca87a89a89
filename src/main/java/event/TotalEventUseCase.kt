package event

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.EventItem
import model.toEventItem

class TotalEventUseCase(
    private val apiService: ApiService,
) {
    /** The events in progress (of one category, or all), and their total count. */
    operator fun invoke(offset: Int, limit: Int, categoryId: Int?): Flow<Pair<List<EventItem>, Int>> = flow {
        val response = apiService.getAdEvents("in_progress", categoryId ?: 0, offset, limit)
        emit(response.data.orEmpty().map { it.toBenefitEvent().toEventItem() } to (response.meta?.pagination?.totalCount ?: 0))
    }
}
