package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 모든 ViewState의 준비 여부를 상태 플로우에 기록하는 collector.
 */
internal class ReadyStateCollector(
    private val viewModel: EventViewModelContract,
) : FlowCollector<Boolean> {

    /**
     * 준비 상태 값을 현재 값으로 갱신합니다.
     */
    suspend fun setLoadingFlag(isReady: Boolean) {
        // Overwrites whatever was there; StateFlow drops a value equal to the current one, so
        // repeated values wake no collectors.
        viewModel.loadingState.update { isReady }
    }

    /**
     * 갱신된 준비 상태를 StateFlow에 기록합니다.
     */
    override suspend fun emit(value: Boolean) {
        setLoadingFlag(value)
    }
}
