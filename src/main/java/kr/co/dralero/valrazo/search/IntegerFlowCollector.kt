package kr.co.dralero.valrazo.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector 구현체
 * Flow가 방출하는 새 값(Int count)을 받아, productReviewActivity에 전달
 */
class IntegerFlowCollector(
    private val activity: ProductReviewActivity
) : FlowCollector<Int> {
    /**
     * Each emitted count is forwarded unchanged to the activity, with no deduplication or
     * filtering.
     */
    override suspend fun emit(value: Int) {
        updateCount(value)
    }

    private fun updateCount(count: Int) {
        activity.onCountChanged(count)
    }
}
