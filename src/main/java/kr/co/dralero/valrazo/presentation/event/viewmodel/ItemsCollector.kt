/*
 * Takes BenefitEventPage values and writes them into pointsState, converting each item with
 * BenefitEventMapper and copying the page's totalCount.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import de.BenefitEventPage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import uh.BenefitEventMapper

internal class ItemsCollector(
    private val viewModel: EventViewModelContract,
) : FlowCollector<BenefitEventPage> {

    /**
     * 받은 페이지의 목록과 총 개수로 상태를 갱신합니다.
     */
    suspend fun replaceItems(page: BenefitEventPage) {
        // Each page replaces the previous items instead of appending, so an empty page leaves an
        // empty list with that page's count.
        viewModel.pointsState.update { state ->
            state.copy(
                items = page.items.map(BenefitEventMapper::map),
                totalCount = page.totalCount,
            )
        }
    }

    /**
     * Routing emit to replaceItems lets a page flow be collected straight into pointsState.
     */
    override suspend fun emit(value: BenefitEventPage) {
        replaceItems(value)
    }
}
