/*
 * On a failure, switches off the pointsState loading flag and leaves the items and the error flag
 * unchanged.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class HideLoadingOnErrorAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 로딩 상태를 해제합니다.
     */
    suspend fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable,
    ) {
        viewModel.pointsState.update { it.copy(isLoading = false) }
    }
}
