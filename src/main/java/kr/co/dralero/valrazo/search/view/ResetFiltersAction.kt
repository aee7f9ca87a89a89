/*
 * Clears the chosen options in every filter group: each group in filters is copied with an empty
 * options list, written into tmpSelectedFilters, and the list read back from that state goes to
 * onSelectFilters.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableState
import model.ReviewFilter.FilterOption

class ResetFiltersAction(
    private val filters: List<FilterOption>,
    private val onSelectFilters: (List<FilterOption>) -> Unit,
    private val tmpSelectedFilters: MutableState<List<FilterOption>>,
) : Function0<Unit> {
    override fun invoke() {
        val resetFilter = filters.map {
            it.copy(options = listOf())
        }
        TextSearchResultReviewFragment.writeFilterList(tmpSelectedFilters, resetFilter)
        // The callback gets the list read back after the write, not resetFilter itself.
        onSelectFilters(TextSearchResultReviewFragment.readFilterList(tmpSelectedFilters))
    }
}
