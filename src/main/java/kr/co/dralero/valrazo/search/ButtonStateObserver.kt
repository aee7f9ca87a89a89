package kr.co.dralero.valrazo.search

import kotlinx.coroutines.flow.collectLatest

/**
 * 버튼 상태 변화 구독자
 * 버튼 활성화 이벤트 Flow를 구독하여 ButtonStateCollector.onFlagChanged() 로 전달
 */
class ButtonStateObserver(
    private val activity: ProductReviewActivity
) {
    /**
     * Suspends while collecting, so it needs its own coroutine, as CoroutineLauncher gives it.
     */
    suspend fun observe() {
        activity.reviewListViewModel
            .buttonEnableEvent
            .collectLatest(ButtonStateCollector(activity)::onFlagChanged)
    }
}
