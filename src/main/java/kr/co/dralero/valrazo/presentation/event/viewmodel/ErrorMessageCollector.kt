/*
 * Turns each collected PushSubscription into a snackbar on the view model's event channel, with
 * the message picked by checking the new alarm against the one in alarmState, and then sends the
 * Filter effect.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import rg.PushSubscription
import benefitui.BenefitAlarm
import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract.Effect
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract.EventAction

class ErrorMessageCollector(
    private val viewModel: EventViewModelContract,
) : FlowCollector<PushSubscription> {
    override suspend fun emit(value: PushSubscription) {
        viewModel.eventChannel.emit(
            EventAction.SnackBar(
                message = BenefitAlarm.checkError(
                    BenefitAlarm.fromPushSubscription(value),
                    viewModel.alarmState.value.benefitAlarm,
                ).message,
                key = System.currentTimeMillis(),
            ),
        )
        // Sent only after the snackbar emit returns, so the filter effect follows the message.
        viewModel.sendEffect(Effect.Filter)
    }
}
