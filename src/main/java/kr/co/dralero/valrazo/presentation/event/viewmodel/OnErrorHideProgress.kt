/*
 * Clears the isLoading flag in benefitStateFlow when invoked, whatever error is passed, null
 * included; other fields stay as they were.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnErrorHideProgress(private val viewModel: EventContract) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        viewModel.benefitStateFlow.update {
            it.copy(isLoading = false)
        }
    }
}
