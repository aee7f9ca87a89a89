/*
 * Handles a click on a trigger filter. It logs a UI_CLICK event with the filter's UI name and the
 * fragment's search term, stores the filter's position in triggerFilters as the tab index, then
 * shows the filter sheet. invoke forwards to onTriggerFilterClick.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.runtime.MutableIntState
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.ReviewFilter.FilterOption
import androidx.core.os.bundleOf

class TriggerFilterClickHandler(
    private val fragment: TextSearchResultReviewFragment,
    private val triggerFilters: List<FilterOption>,
    private val filterSheetState: BottomSheetState,
    private val triggerFilterTabIndex: MutableIntState,
) : Function1<FilterOption, Unit> {
    fun onTriggerFilterClick(filter: FilterOption) {
        EventTracker.logTypedEvent(
            context = fragment.requireContext(),
            LogEvent.Type.UI_CLICK,
            bundleOf(
                "ui_name" to fragment.filterUiNameOf(filter),
                "search_term" to fragment.searchQueryOf(),
            )
        )

        // indexOf returns the first equal entry's position, or -1 when the filter is absent. For
        // example, the second trigger filter stores 1.
        TextSearchResultReviewFragment.writeTabIndexValue(triggerFilterTabIndex, triggerFilters.indexOf(filter))
        filterSheetState.show()
    }

    override fun invoke(p1: FilterOption) {
        onTriggerFilterClick(p1)
    }
}
