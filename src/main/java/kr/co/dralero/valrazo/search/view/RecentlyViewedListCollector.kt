/*
 * Collects category lists from a flow and, for each emission, asks the fragment's recently viewed
 * view model to refresh.
 */
package kr.co.dralero.valrazo.search.view

import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedContract.Actions
import kotlinx.coroutines.flow.FlowCollector

class RecentlyViewedListCollector(
    private val fragment: TextSearchResultProductFragment
) : FlowCollector<List<SkinResult.Category>> {
    override suspend fun emit(value: List<SkinResult.Category>) {
        handleList(value)
    }

    /**
     * The list contents are ignored; only the arrival of a new list triggers Actions.Refresh.
     */
    suspend fun handleList(list: List<SkinResult.Category>) {
        fragment.recentlyViewedViewModel
            .dispatch(Actions.Refresh)
    }
}
