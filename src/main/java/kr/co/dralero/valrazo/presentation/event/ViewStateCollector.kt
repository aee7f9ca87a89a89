/*
 * Forwards each TrackingEffect from EventBenefitTabsViewModel to the fragment's onTrackingEffect,
 * and effects are handled in collection order, one at a time.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel

class ViewStateCollector(
    private val fragment: BottomEventBenefitFragment,
) : FlowCollector<EventBenefitTabsViewModel.TrackingEffect> {
    override suspend fun emit(value: EventBenefitTabsViewModel.TrackingEffect) {
        fragment.onTrackingEffect(value)
    }
}
