/*
 * Replaces the benefits list in couponBannerStateFlow with each collected list, keeping the rest
 * of that state as it was.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ListCollector(
    private val viewModel: EventContract,
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        viewModel.couponBannerStateFlow.update {
            it.copy(benefits = value)
        }
    }
}
