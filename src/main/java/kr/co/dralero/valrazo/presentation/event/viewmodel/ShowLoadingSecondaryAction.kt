package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ShowLoadingSecondaryAction(
    private val viewModel: EventViewModelContract,
) {
    /**
     * 다시 불러올 때 로딩 상태를 켜고 오류 플래그를 초기화합니다.
     */
    suspend fun invokeTyped(collector: FlowCollector<*>) {
        // isError is reset on every start, so a retry begins without the old error.
        viewModel.benefitState.update { it.copy(isLoading = true, isError = false) }
    }
}
