/*
 * On a failure, empties the eventState list, sets its totalCount to zero and raises the error
 * flag.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ClearDetailOnErrorAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 목록/총 개수를 비우고 오류 상태를 설정합니다.
     */
    suspend fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable,
    ) {
        // A single update changes items, count and flag together, so observers never see a partial
        // reset.
        viewModel.eventState.update { it.copy(items = emptyList(), totalCount = 0, isError = true) }
    }
}
