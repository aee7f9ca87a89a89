/*
 * Routes every EventProductViewModel ViewEffect to the fragment's onProductViewEffect, one value
 * at a time within the collecting coroutine.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventProductViewModel

class ProductEffectCollector(private val fragment: BottomEventBenefitFragment) :
    FlowCollector<EventProductViewModel.ViewEffect> {
    override suspend fun emit(value: EventProductViewModel.ViewEffect) {
        fragment.onProductViewEffect(value)
    }
}
