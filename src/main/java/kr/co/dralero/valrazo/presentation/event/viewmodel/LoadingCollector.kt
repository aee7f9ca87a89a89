package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/*
로딩 상태가 바뀜에 따라 downloadingState를 갱신하는 collector
 */
internal class LoadingCollector(
    private val viewModel: EventViewModelContract,
) : FlowCollector<Boolean> {
    /**
     * 로딩 플래그를 현재 상태에 맞게 갱신합니다.
     */
    suspend fun setLoadingFlag(isLoading: Boolean) {
        // Writes the value as given; StateFlow drops an unchanged flag, so collectors see only
        // real changes.
        viewModel.downloadingState.update { isLoading }
    }

    /**
     * 갱신된 로딩 플래그를 StateFlow에 기록합니다.
     */
    override suspend fun emit(value: Boolean) {
        setLoadingFlag(value)
    }
}
