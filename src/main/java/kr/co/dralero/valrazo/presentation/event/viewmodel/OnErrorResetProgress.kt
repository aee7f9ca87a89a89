/*
 * Empties points in benefitStateFlow and sets isError to true; isLoading and totalCount keep their
 * values, and the error itself is not read.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnErrorResetProgress(private val viewModel: EventContract) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.benefitStateFlow.update {
            it.copy(
                points = emptyList(),
                isError = true,
            )
        }
    }
}
