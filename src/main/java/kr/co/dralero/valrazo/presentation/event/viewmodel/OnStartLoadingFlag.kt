/*
 * Puts couponBannerStateFlow into loading with isError cleared in a single update; the benefits
 * list is kept, so earlier items remain while loading.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OnStartLoadingFlag(private val viewModel: EventContract) : suspend (FlowCollector<*>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>) {
        viewModel.couponBannerStateFlow.update {
            it.copy(
                isError = false,
                isLoading = true,
            )
        }
    }
}
