package kr.co.dralero.valrazo.presentation.event.viewmodel

import benefit.PushSubscription
import benefitui.BenefitAlarm
import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventContract.Effect
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventContract.EventAction

class ErrorMessageCollector(
    private val viewModel: EventContract,
) : FlowCollector<PushSubscription> {
    override suspend fun emit(value: PushSubscription) {
        // benefitAlarm is read from the current state, which this collector never updates, so
        // checkError compares the new subscription with the stored alarm.
        viewModel.eventFlow.emit(
            EventAction.SnackBar(
                message = BenefitAlarm.checkError(
                    BenefitAlarm.fromPushSubscription(value),
                    viewModel.dealEventState.value.benefitAlarm,
                ).message,
                key = System.currentTimeMillis(),
            ),
        )
        // Sent only after the snackbar emit returns, so the filter effect follows the message.
        viewModel.sendEffect(Effect.Filter)
    }
}
