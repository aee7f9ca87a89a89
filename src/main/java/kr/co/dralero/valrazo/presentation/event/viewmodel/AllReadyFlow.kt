package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

// 각 플로우의 최신 상태가 모두 준비되었으면 true, 하나라도 아니면 false를 내보낸다.
internal class AllReadyFlow(
    private val flows: Array<Flow<EventViewModelContract.EventViewState>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits nothing until every flow has emitted once, then recomputes whenever any flow sends
        // a new state.
        combine(*flows) { states ->
            val allReady = states.all { it.isEnabled }
            allReady
        }.collect(collector)
    }
}
