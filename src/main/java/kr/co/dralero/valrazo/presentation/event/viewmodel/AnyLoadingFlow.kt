/*
 * Merges several view-state flows into one Boolean flow that is true whenever at least one of
 * their latest states reports loading.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

// 각 플로우의 최신 상태 중 하나라도 로딩 중이면 true를 내보낸다.
internal class AnyLoadingFlow(
    private val flows: Array<Flow<EventViewModelContract.EventViewState>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // combine emits nothing until every flow has produced a value, then re-evaluates on each
        // new value from any flow; an empty array emits nothing.
        combine(*flows) { states ->
            val anyLoading = states.any { it.isLoading }
            // For example, latest states with isLoading false and true give true.
            anyLoading
        }.collect(collector)
    }
}
