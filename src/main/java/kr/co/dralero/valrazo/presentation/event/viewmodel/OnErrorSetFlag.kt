/*
 * On invocation, drops the stored benefitAlarm from dealEventState, turns alarmReceiveEnable off
 * and sets isError; the error value is not read, and isLoading is left as it was.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnErrorSetFlag(private val viewModel: EventContract) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.dealEventState.update {
            it.copy(
                benefitAlarm = null,
                alarmReceiveEnable = false,
                isError = true,
            )
        }
    }
}
