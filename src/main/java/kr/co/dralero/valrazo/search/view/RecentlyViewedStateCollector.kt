/*
 * Routes each recently viewed state emitted by a flow to the fragment. Goods and product clicks
 * open the matching detail screen and then log a related-product click, while impressions only log
 * a related-product impression. Every fragment call needs a context, so while the fragment has
 * none, that step is skipped without an error.
 */
package kr.co.dralero.valrazo.search.view

import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract.RecentlyViewedState
import kotlinx.coroutines.flow.FlowCollector

class RecentlyViewedStateCollector(
    private val fragment: TextSearchResultProductFragment
) : FlowCollector<RecentlyViewedState> {
    override suspend fun emit(value: RecentlyViewedState) {
        handleState(value)
    }

    suspend fun handleState(state: RecentlyViewedState) {
        when (state) {
            is RecentlyViewedState.GoodsItemClicked -> {
                // Navigation and logging each read and check the context separately, so a null
                // context skips each call on its own instead of throwing.
                val context = fragment.context
                if (context != null) {
                    fragment.openGoodsDetail(context, state.position)
                }
                val context2 = fragment.context
                if (context2 != null) {
                    fragment.logRelatedProductClick(context2, state.logParams)
                }
            }

            is RecentlyViewedState.ProductItemClicked -> {
                // Same order as goods clicks: open the product detail at the clicked position
                // first, then log with the state's parameters.
                val context3 = fragment.context
                if (context3 != null) {
                    fragment.openProductDetail(context3, state.position)
                }
                val context4 = fragment.context
                if (context4 != null) {
                    fragment.logRelatedProductClick(context4, state.logParams)
                }
            }

            is RecentlyViewedState.ProductImpressed -> {
                // Impressions open no screen; they only log.
                val context5 = fragment.context
                if (context5 != null) {
                    fragment.logRelatedProductImpression(context5, state.logParams)
                }
            }
        }
    }
}
