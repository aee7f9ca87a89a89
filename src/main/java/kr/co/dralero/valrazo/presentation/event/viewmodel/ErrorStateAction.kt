/*
 * Error handler with the same catch-compatible shape that only clears isLoading, leaving the
 * coupon list and isError as they were.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ErrorStateAction(
    private val viewModel: EventViewModel,
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        viewModel.dealEventState.update {
            it.copy(isLoading = false)
        }
    }
}
