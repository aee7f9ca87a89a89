/*
 * Collects the view model's state flow with collectLatest, handing each state to
 * StateItemCollector, which renders only non-null states.
 */
package kr.co.dralero.valrazo.search

import kotlinx.coroutines.flow.collectLatest

/**
 * 상태 구독자
 * 상태 Flow를 구독하여 StateItemCollector로 넘겨줌
 */
class ObserveStateCollector(
    private val activity: ProductReviewActivity
) {
    suspend fun collect() {
        activity.reviewListViewModel
            .stateFlow
            .collectLatest(StateItemCollector(activity)::collectItems)
    }
}
