/*
 * Applies a newly chosen set of review filters and records the choice as an analytics event. The
 * caller's filters are placed after the UNIQUE_CHIP filters the current UI state already holds.
 * The combined list goes to the view model's applyFilters with the fragment's search query, and
 * the same list is logged. Invoking the object as a function is the same as calling
 * logFilterSelection.
 */
package kr.co.dralero.valrazo.search.view

import androidx.core.os.bundleOf
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState
import model.SearchFilter.FilterOption

// UNIQUE_CHIP 태그 유지 + 새 필터 합치기 + ui_name "review_filter_option" 로깅.
class FilterSelectionLogger(
    private val uiData: TextSearchResultUiState.SearchUiState,
    private val viewModel: SearchReviewViewModel,
    private val fragment: TextSearchResultReviewFragment,
) : (List<FilterOption>) -> Unit {
    fun logFilterSelection(filters: List<FilterOption>) {
        // 기존 UNIQUE_CHIP 태그 유지 + 새 필터 합치기
        val uniqueFilters = uiData.filters.filter {
            it.chipType == FilterOption.ChipType.UNIQUE_CHIP
        }
        // Unique chips come first, then the new selection; e.g. state [U1, F1] plus input [F2]
        // gives [U1, F2], so non-unique filters from the old state are not carried over.
        val combinedFilters = uniqueFilters + filters
        viewModel.applyFilters(
            keyword = TextSearchResultReviewFragment.searchQueryOf(fragment),
            filters = combinedFilters,
        )

        // Logs the combined list rather than only the input, so filter_option matches what was
        // sent to the view model; requireContext throws if the fragment is not attached.
        EventTracker.logTypedEvent(
            fragment.requireContext(),
            LogEvent.LogEventType.PRODUCT_SEARCH_RESULT_FILTER_AND_SORT,
            bundleOf(
                "ui_name" to "review_filter_option",
                "search_contents_option" to "review",
                "search_term" to TextSearchResultReviewFragment.searchQueryOf(fragment),
                "sort_option" to uiData.sortOrder.key,
                "filter_option" to TextSearchResultReviewFragment.filterKeysOf(fragment, combinedFilters),
            ),
        )
    }

    override fun invoke(p1: List<FilterOption>) {
        logFilterSelection(p1)
    }
}
