package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ShowLoadingDetailAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 로딩 시작 시 로딩 플래그를 켜고 오류 플래그를 재설정합니다.
     */
    suspend fun invokeTyped(collector: FlowCollector<*>) {
        // Resetting isError on start hides a previous failure while the new load runs.
        viewModel.eventState.update { it.copy(isLoading = true, isError = false) }
    }
}
