/*
 * Start action, matching onStart's collector-only shape, that marks the deal event state as
 * loading and clears any earlier error before collection begins.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class LoadingResetAction(
    private val viewModel: EventViewModel,
) : suspend (FlowCollector<*>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>) {
        viewModel.dealEventState.update {
            it.copy(
                isLoading = true,
                isError = false
            )
        }
    }
}
