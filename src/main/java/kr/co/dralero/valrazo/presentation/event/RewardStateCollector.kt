/*
 * Sends every PromotionState from PromotionViewModel to the fragment's onRewardState, and the next
 * value is processed only after that handler returns.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.promotion.viewmodel.PromotionViewModel

class RewardStateCollector(
    private val fragment: BottomEventBenefitFragment,
) : FlowCollector<PromotionViewModel.PromotionState> {
    override suspend fun emit(value: PromotionViewModel.PromotionState) {
        fragment.onRewardState(value)
    }
}
