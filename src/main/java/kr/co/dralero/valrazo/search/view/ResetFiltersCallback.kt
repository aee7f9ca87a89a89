/*
 * Applies the given filter selection to the fragment, then logs a UI click event for the product
 * filter reset button.
 */
package kr.co.dralero.valrazo.search.view

import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent

class ResetFiltersCallback(
    private val fragment: TextSearchResultProductFragment
) {
    fun resetFilters(selectedFilters: List<SearchFilter>) {
        fragment.onFiltersChanged(selectedFilters)
        // requireContext throws if the fragment is not attached, and by then the filters have
        // already been applied.
        EventTracker.logTypedEvent(
            fragment.requireContext(),
            LogEvent.LogEventType.UI_CLICK,
            bundleOf(
                "ui_name" to "product_filter_reset_btn",
                "search_contents_option" to "product"
            )
        )
    }
}
