/*
 * Stores each collected PushSubscription in the push subscription state as a BenefitAlarm plus its
 * enabled flag, keeping all other fields.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import rg.PushSubscription
import benefitui.BenefitAlarm
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ErrorStateCollector(
    private val viewModel: EventViewModelContract,
) : FlowCollector<PushSubscription> {
    override suspend fun emit(value: PushSubscription) {
        viewModel._pushSubscriptionState.update {
            // Computed inside the update block, which may run it again if another writer changes
            // the state first.
            val benefitAlarm = BenefitAlarm.fromPushSubscription(value)
            it.copy(
                benefitAlarm = benefitAlarm,
                alarmReceiveEnable = benefitAlarm.isEnabled(),
            )
        }
    }
}
