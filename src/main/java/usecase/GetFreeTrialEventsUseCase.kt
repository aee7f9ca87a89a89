/*
 * Loads one page of free trials as a fixed PagingData whose load states mark both ends reached,
 * and reports each load's outcome on a second flow. Outcomes appear only while the paging flow is
 * collected; an error yields an empty page in error state.
 */
package usecase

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

class GetFreeTrialEventsUseCase(
    private val apiService: ApiService,
) {
    /** The free trials of one status and category, and each load's result (count 0: the first page). */
    operator fun invoke(eventState: EventStatus, categoryId: Int, nextPageIndex: Int, size: Int): Pair<Flow<PagingData<BenefitEvent>>, Flow<LoadResult>> {
        // Replay 1 hands the last outcome to a collector that subscribes late.
        val results = MutableSharedFlow<LoadResult>(replay = 1)
        val events = flow {
            // The offset is page index times size: index 2 with size 20 starts at item 40.
            emit(apiService.getFreeTrialEvents(eventState.name.lowercase(), categoryId, nextPageIndex * size, size, null).data.orEmpty().map { it.toBenefitEvent() })
        }
            .map { PagingData.from(it, LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true))) }
            .onEach { results.emit(LoadResult(nextPageIndex, null)) }
            .catch { results.emit(LoadResult(nextPageIndex, it)); emit(PagingData.empty(LoadStates(LoadState.Error(it), LoadState.NotLoading(true), LoadState.NotLoading(true)))) }
        return events to results
    }

    data class LoadResult(val count: Int, val error: Throwable?)
}
