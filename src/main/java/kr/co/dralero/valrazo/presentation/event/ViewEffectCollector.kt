package kr.co.dralero.valrazo.presentation.event

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventContract

class ViewEffectCollector(
    private val fragment: BottomEventBenefitFragment,
) : FlowCollector<EventContract.EventAction> {
    /**
     * Hands each event action to the fragment in the order emitted.
     */
    override suspend fun emit(value: EventContract.EventAction) {
        fragment.onEventAction(value)
    }
}
