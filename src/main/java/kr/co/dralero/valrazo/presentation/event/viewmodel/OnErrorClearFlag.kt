/*
 * Sets isLoading to false in couponBannerStateFlow when invoked; the collector and the error,
 * which may be null, are not read.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnErrorClearFlag(private val viewModel: EventContract) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        viewModel.couponBannerStateFlow.update {
            it.copy(isLoading = false)
        }
    }
}
