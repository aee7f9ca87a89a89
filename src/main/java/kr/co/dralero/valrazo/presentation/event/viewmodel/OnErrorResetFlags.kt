/*
 * Sets isLoading to false in dealEventState on each call; the error argument, nullable here, is
 * ignored and isError is left untouched.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnErrorResetFlags(private val viewModel: EventContract) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        viewModel.dealEventState.update {
            it.copy(
                isLoading = false,
            )
        }
    }
}
