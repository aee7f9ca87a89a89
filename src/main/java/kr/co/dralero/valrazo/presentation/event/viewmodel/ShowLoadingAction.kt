package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ShowLoadingAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 로딩 시작 시 로딩 상태를 켜고 오류 상태를 초기화합니다.
     */
    suspend fun invokeTyped(collector: FlowCollector<*>) {
        // Clearing isError on start lets a retry show loading without the previous failure.
        viewModel.pointsState.update { it.copy(isLoading = true, isError = false) }
    }
}
