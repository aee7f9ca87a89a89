/*
 * Posts a snackbar with the fixed NOTHING error message whenever it is invoked; the collector and
 * the throwable are ignored, so every failure shows the same text.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import benefitui.BenefitAlarm
import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventViewModelContract.EventAction

class ErrorMessageEmitter(
    val viewModel: EventViewModelContract,
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.eventChannel.emit(
            EventAction.SnackBar(
                message = BenefitAlarm.Error.NOTHING.message,
                key = System.currentTimeMillis(),
            ),
        )
    }
}
