/*
 * Forwards each EventEffect from EventBenefitCouponViewModel to the fragment's onEventEffect, so
 * the next value is handled only after that call returns.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitCouponViewModel

class BannerEffectCollector(private val fragment: BottomEventBenefitFragment) :
    FlowCollector<EventBenefitCouponViewModel.EventEffect> {
    override suspend fun emit(value: EventBenefitCouponViewModel.EventEffect) {
        fragment.onEventEffect(value)
    }
}
