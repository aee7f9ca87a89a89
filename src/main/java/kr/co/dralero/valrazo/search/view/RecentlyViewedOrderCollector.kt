package kr.co.dralero.valrazo.search.view

import order.Order
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract.Actions
import kotlinx.coroutines.flow.FlowCollector

class RecentlyViewedOrderCollector(
    private val fragment: TextSearchResultProductFragment
) : FlowCollector<Order> {
    override suspend fun emit(value: Order) {
        handleEvent(value)
    }

    /**
     * Every Order emission dispatches the same Refresh, whatever the order holds.
     */
    suspend fun handleEvent(order: Order) {
        fragment.recentlyViewedViewModel
            .dispatch(Actions.Refresh)
    }
}
