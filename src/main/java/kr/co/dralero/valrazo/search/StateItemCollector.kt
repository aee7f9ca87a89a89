package kr.co.dralero.valrazo.search

import state.ReviewState

/**
 * 아이템 수집기
 * ReviewState가 있을 때만 ProductReviewActivity.renderState() 호출
 */
class StateItemCollector(
    private val activity: ProductReviewActivity
) {
    /**
     * Null states are skipped; renderState only ever receives a non-null ReviewState.
     */
    fun collectItems(coreItem: ReviewState?) {
        coreItem?.let {
            activity.renderState(it)
        }
    }
}
