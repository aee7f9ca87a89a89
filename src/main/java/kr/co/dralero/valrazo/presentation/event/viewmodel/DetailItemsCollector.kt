/*
 * Takes EventItemPage values and writes them into eventState, converting each item with
 * EventMapper and copying the page's totalCount.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import rg.EventItemPage
import uh.EventMapper

internal class DetailItemsCollector(
    private val viewModel: EventViewModelContract,
) : FlowCollector<EventItemPage> {

    /**
     * 이벤트 리스트와 총 개수를 최신 데이터로 갱신합니다.
     */
    suspend fun replaceItems(page: EventItemPage) {
        // Each page replaces the previous items rather than appending to them, and other state
        // fields stay untouched.
        viewModel.eventState.update { state ->
            state.copy(
                items = page.items.map(EventMapper::map),
                totalCount = page.totalCount,
            )
        }
    }

    /**
     * Routing emit to replaceItems lets a page flow be collected straight into eventState.
     */
    override suspend fun emit(value: EventItemPage) {
        replaceItems(value)
    }
}
