/*
 * Empties the benefits list in couponBannerStateFlow and sets isError to true, so a failure leaves
 * no stale items beside the error state.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnErrorResetList(private val viewModel: EventContract) : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) {
        viewModel.couponBannerStateFlow.update {
            it.copy(
                benefits = emptyList(),
                isError = true,
            )
        }
    }
}
