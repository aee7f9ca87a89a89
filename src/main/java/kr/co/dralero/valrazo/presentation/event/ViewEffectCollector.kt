/*
 * Forwards each EventAction from EventViewModelContract to the fragment's onEventAction, so
 * actions reach the fragment sequentially within the collecting coroutine.
 */
package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract

class ViewEffectCollector(
    private val fragment: BottomEventBenefitFragment,
) : FlowCollector<EventViewModelContract.EventAction> {
    override suspend fun emit(value: EventViewModelContract.EventAction) {
        fragment.onEventAction(value)
    }
}
