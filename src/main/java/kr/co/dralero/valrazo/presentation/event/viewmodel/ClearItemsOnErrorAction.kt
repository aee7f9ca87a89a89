/*
 * On a failure, empties the pointsState list and raises its error flag; totalCount is left as it
 * was.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ClearItemsOnErrorAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 목록을 비우고 오류 상태를 표시합니다.
     */
    suspend fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable,
    ) {
        // Unlike the eventState and benefitState handlers, this one does not reset totalCount.
        viewModel.pointsState.update { it.copy(items = emptyList(), isError = true) }
    }
}
