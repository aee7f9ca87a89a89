/*
 * Puts benefitStateFlow into loading with isError cleared in one update; points and totalCount are
 * kept, and the passed collector is not used.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnStartShowProgress(private val viewModel: EventContract) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        viewModel.benefitStateFlow.update {
            it.copy(
                isError = false,
                isLoading = true,
            )
        }
    }
}
