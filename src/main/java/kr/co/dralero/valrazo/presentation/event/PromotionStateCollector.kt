/*
 * Delivers each collected PromotionUiState to the fragment's onPromotionUiState, in emission
 * order.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import model.PromotionUiState

class PromotionStateCollector(private val fragment: BottomEventBenefitFragment) :
    FlowCollector<PromotionUiState> {
    override suspend fun emit(value: PromotionUiState) {
        fragment.onPromotionUiState(value)
    }
}
