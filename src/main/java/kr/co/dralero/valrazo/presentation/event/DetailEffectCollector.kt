/*
 * Hands each EventDetailViewModel ViewEffect straight to the fragment's onEventViewEffect, in the
 * order collected.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventDetailViewModel

class DetailEffectCollector(private val fragment: BottomEventBenefitFragment) :
    FlowCollector<EventDetailViewModel.ViewEffect> {
    override suspend fun emit(value: EventDetailViewModel.ViewEffect) = fragment.onEventViewEffect(value)
}
