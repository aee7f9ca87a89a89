/*
 * Passes every EventPointViewModel UiEffect to the fragment's onPointUiEffect, handling values one
 * at a time in the collecting coroutine.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel

class CouponEffectCollector(
    private val fragment: BottomEventBenefitFragment,
) : FlowCollector<EventPointViewModel.UiEffect> {
    override suspend fun emit(value: EventPointViewModel.UiEffect) {
        fragment.onPointUiEffect(value)
    }
}
