/*
 * Sets isLoading and clears isError in dealEventState in one atomic update, so no reader sees
 * loading alongside a previous error.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnStartLoadingAction(private val viewModel: EventContract) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        viewModel.dealEventState.update {
            it.copy(
                isError = false,
                isLoading = true,
            )
        }
    }
}
