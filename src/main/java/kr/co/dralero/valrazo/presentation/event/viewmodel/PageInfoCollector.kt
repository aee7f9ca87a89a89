/*
 * Writes each collected PointsPage into benefitStateFlow, replacing points with the page's items
 * and totalCount with its count; the list is swapped, not appended to.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import benefit.PointsPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class PageInfoCollector(
    private val viewModel: EventContract,
) : FlowCollector<PointsPage> {
    override suspend fun emit(value: PointsPage) {
        viewModel.benefitStateFlow.update {
            it.copy(
                points = value.items,
                totalCount = value.totalCount,
            )
        }
    }
}
