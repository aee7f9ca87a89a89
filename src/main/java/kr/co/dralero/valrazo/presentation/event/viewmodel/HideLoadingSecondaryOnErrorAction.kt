/*
 * On a failure, switches off the benefitState loading flag and leaves the items and the error flag
 * unchanged.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class HideLoadingSecondaryOnErrorAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 로딩 상태를 종료합니다.
     */
    suspend fun invoke(
        collector: FlowCollector<*>,
        throwable: Throwable,
    ) {
        viewModel.benefitState.update { it.copy(isLoading = false) }
    }
}
