package kr.co.dralero.valrazo.presentation.search.viewmodel

import hg.Review
import hg.ReviewFilter.FilterOption
import hg.ReviewOrder

/** What the review tab of the text search result shows. */
sealed class TextSearchResultUiState {
    object Loading : TextSearchResultUiState()

    /** Nothing could be loaded. */
    object Empty : TextSearchResultUiState()

    /** The reviews found, their count, order and filters; [query] is the next page's token, "" on the last page. */
    data class SearchUiState(
        val reviews: List<Review>,
        val pageIndex: Int,
        val order: ReviewOrder,
        val orders: List<ReviewOrder>,
        val filterOptions: List<FilterOption>,
        val isWriteReviewHidden: Boolean,
        val query: String,
        val selectedFilters: List<FilterOption> = emptyList(),
    ) : TextSearchResultUiState()
}
