/*
 * Requests a review count for a filter choice: the UNIQUE_CHIP filters from the current UI state
 * are put ahead of the given filters and sent with the search query to loadReviewCount.
 */
package kr.co.dralero.valrazo.search.view

import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState
import model.SearchFilter.FilterOption

// 기존 UNIQUE_CHIP 태그 유지 + 새 필터 합치기 후 loadReviewCount.
class UniqueFilterSelectionHandler(
    private val uiData: TextSearchResultUiState.SearchUiState,
    private val viewModel: SearchReviewViewModel,
    private val fragment: TextSearchResultReviewFragment,
) : (List<FilterOption>) -> Unit {

    fun applyFilters(filters: List<FilterOption>) {
        // 기존 UNIQUE_CHIP 태그 유지 + 새 필터 합치기
        val uniqueFilters = uiData.filters.filter {
            it.chipType == FilterOption.ChipType.UNIQUE_CHIP
        }
        // Same combination as FilterSelectionLogger, e.g. state [U1, F1] plus [F3] sends [U1, F3];
        // no event is logged here.
        viewModel.loadReviewCount(
            keyword = TextSearchResultReviewFragment.searchQueryOf(fragment),
            filters = uniqueFilters + filters,
        )
    }

    override fun invoke(p1: List<FilterOption>) {
        applyFilters(p1)
    }
}
