/*
 * Wraps one page of benefit events for a status and category in PagingData and reports each load's
 * outcome on a second flow; nothing loads until the paging flow is collected.
 */
package fe

import ad.event.dto.EventStatus
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import app.api.ApiService
import domain.BenefitEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class GetBenefitEventsUseCase(
    private val apiService: ApiService,
) {
    /** The events of one status and category, and each load's result (code 0: the first page). */
    operator fun invoke(state: EventStatus, category: Int, page: Int, searchCount: Int): Pair<Flow<PagingData<BenefitEvent>>, Flow<LoadResult>> {
        // replay = 1 hands the latest result to a collector that subscribes after the load.
        val results = MutableSharedFlow<LoadResult>(replay = 1)
        val events = flow {
            // The offset is page * searchCount, so page 2 at 20 per page starts at 40; the status
            // name is sent lowercased.
            emit(apiService.getAdEvents(state.name.lowercase(), category, page * searchCount, searchCount).data.orEmpty().map { it.toBenefitEvent() })
        }
            .map { PagingData.from(it, LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true))) }
            .onEach { results.emit(LoadResult(page, null)) }
            .catch { results.emit(LoadResult(page, it)); emit(PagingData.empty(LoadStates(LoadState.Error(it), LoadState.NotLoading(true), LoadState.NotLoading(true)))) }
        // On failure the error is recorded first, then an empty page is emitted whose refresh
        // state is Error.
        return events to results
    }

    data class LoadResult(val code: Int, val error: Throwable?)
}
