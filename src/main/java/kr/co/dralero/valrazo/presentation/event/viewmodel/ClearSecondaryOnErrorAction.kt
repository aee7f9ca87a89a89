/*
 * On a failure, empties the benefitState list, sets its totalCount to zero and raises the error
 * flag.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ClearSecondaryOnErrorAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 목록을 비우고 오류 상태를 표시합니다.
     */
    suspend fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable,
    ) {
        // A single update changes items, count and flag together, so observers never see a partial
        // reset.
        viewModel.benefitState.update { it.copy(items = emptyList(), totalCount = 0, isError = true) }
    }
}
