/*
 * Emits one page of free-trial events, as event items, with the server's total count.
 */
package event

import app.api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.EventItem
import model.toEventItem

class TotalFreeTrialEventUseCase(
    private val apiService: ApiService,
) {
    /** The free trials of one category and target, and their total count. */
    operator fun invoke(categoryId: Int, target: String, offset: Int, limit: Int): Flow<Pair<List<EventItem>, Int>> = flow {
        val response = apiService.getFreeTrialEvents(target, categoryId, offset, limit, null)
        // Each entry becomes a benefit event and then an event item, and absent pagination counts
        // as a total of 0.
        emit(response.data.orEmpty().map { it.toBenefitEvent().toEventItem() } to (response.meta?.pagination?.totalCount ?: 0))
    }
}
