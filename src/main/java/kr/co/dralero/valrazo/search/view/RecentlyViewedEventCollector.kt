/*
 * Collects recently-viewed states from a flow and routes each one to the fragment. Goods and
 * product clicks call the matching click handler and then attach the event's bundle, while a
 * bundle state only attaches its bundle.
 */
package kr.co.dralero.valrazo.search.view

import kotlinx.coroutines.flow.FlowCollector
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract

class RecentlyViewedEventCollector(
    private val fragment: TextSearchResultAllFragment
): FlowCollector<RecentlyViewedContract.RecentlyViewedState> {
    override suspend fun emit(value: RecentlyViewedContract.RecentlyViewedState) {
        handleEvent(value)
    }
    
    suspend fun handleEvent(event: RecentlyViewedContract.RecentlyViewedState) {
        when (event) {
            is RecentlyViewedContract.RecentlyViewedState.GoodsClick -> {
                // Each step reads fragment.context separately and is skipped when that context is
                // null, for example after the fragment is detached.
                fragment.context?.run {
                    fragment.onGoodsClicked(this, event.goods)
                }
                fragment.context?.run {
                    fragment.attachContextAndBundle(this, event.bundle )
                }
            }
            is RecentlyViewedContract.RecentlyViewedState.ProductClick -> {
                fragment.context?.run {
                    fragment.onProductClicked(this, event.product )
                }
                fragment.context?.run {
                    fragment.attachContextAndBundle(this, event.bundle )
                }
            }
            is RecentlyViewedContract.RecentlyViewedState.BundleAttach -> {
                // This branch uses onAttachBundle rather than the attachContextAndBundle call used
                // by the click branches.
                fragment.context?.run {
                    fragment.onAttachBundle(this, event.bundle )
                }
            }
        }
    }
}
