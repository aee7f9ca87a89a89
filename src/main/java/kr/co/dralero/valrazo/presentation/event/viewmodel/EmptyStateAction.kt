/*
 * Flow error handler, usable as a catch action because its (collector, throwable) shape matches;
 * it empties the coupon list and sets isError in the deal event state.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class EmptyStateAction(
    private val viewModel: EventViewModel,
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        viewModel.dealEventState.update {
            it.copy(
                coupons = emptyList(),
                isError = true
            )
        }
    }
}
