package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import hg.Review
import hg.ReviewFilter.FilterOption
import hg.ReviewOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.trackImpression
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.search.view.compose.ReviewSearchItem
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import app.color.ColorPalette

// Content hosted by the fragment's ComposeView: sets the composition strategy and shows the review result screen.
fun TextSearchResultReviewFragment.reviewResultContent(composeView: ComposeView): @Composable () -> Unit = {
    composeView.setContent {
        // Disposes the composition when the view tree's lifecycle owner is destroyed rather than
        // when the view detaches.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        Surface {
            ReviewResultScreen(viewModel)
        }
    }
}

/**
 * searchTerm is also read at invocation, so a retry uses the current term.
 */
fun TextSearchResultReviewFragment.retrySearchAction(viewModel: SearchReviewViewModel): () -> Unit = {
    viewModel.loadReviews(searchTerm)
}

fun scrollToTopAction(coroutineScope: CoroutineScope, listState: LazyListState): () -> Unit = {
    coroutineScope.launch {
        // scrollToItem suspends, so it must run inside a coroutine. It jumps straight to the first
        // row without animating.
        listState.scrollToItem(0)
    }
}

/**
 * The pending selection is read when the action runs, not when the lambda is built.
 */
fun applyFiltersAction(
    onApplyFilters: (List<FilterOption>) -> Unit,
    tmpSelectedFilters: MutableState<List<FilterOption>>,
): () -> Unit = {
    onApplyFilters(tmpSelectedFilters.value)
}

// Filter bar, count/order header and the review rows of the result list.
@OptIn(ExperimentalFoundationApi::class)
fun TextSearchResultReviewFragment.reviewResultListContent(
    reviews: List<Review>,
    filters: List<FilterOption>,
    selectedFilters: List<FilterOption>,
    onClickUniqueFilter: (FilterOption) -> Unit,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    triggerFilters: List<FilterOption>,
    filterSheetState: BottomSheetState,
    triggerFilterTabIndex: MutableIntState,
    totalCount: Int,
    currentOrder: ReviewOrder,
    orderSheetState: BottomSheetState,
    selectedTriggerFilterKeys: List<String>,
    onClickReviewItem: (Review, Int) -> Unit,
    onClickReviewProduct: (Review, Int) -> Unit,
    onReviewProductImpression: (Int, Review) -> Unit,
): LazyListScope.() -> Unit = {
    item {
        ReviewFilterBar(
            filters,
            selectedFilters,
            onClickUniqueFilter,
            coroutineScope,
            listState,
            triggerFilters,
            filterSheetState,
            triggerFilterTabIndex,
        )
    }
    stickyHeader {
        // The count and order header stays pinned at the top while reviews scroll, whereas the
        // filter bar above it scrolls away.
        ReviewCountHeader(reviews, totalCount, currentOrder, orderSheetState)
    }
    itemsIndexed(reviews, key = { _, review -> review.id }) { index, review ->
        ReviewSearchItem(
            review,
            { onClickReviewItem(review, index) },
            { onClickReviewProduct(review, index) },
            Modifier
                .trackImpression(review.id) {
                    // requireContext() throws if the fragment is no longer attached when the
                    // impression callback runs.
                    val context = requireContext()
                    // The logged index is the row's position in the current list, so the same
                    // review can log a different index after filters or order change.
                    EventTracker.logEvent(
                        context,
                        LogEvent.Name.REVIEW_IMPRESSION,
                        bundleOf(
                            "ui_name" to "review_search_result_item",
                            "item_id" to review.id,
                            "item_type" to "review",
                            "index" to index,
                            "search_term" to searchTerm,
                        ),
                    )
                }
                .padding(horizontal = 20.dp),
            selectedTriggerFilterKeys,
            { onReviewProductImpression(index, review) },
        )
        // Rows are separated by dividers, and the last row gets a 42dp bottom spacer instead. An
        // empty list emits no rows, so neither is drawn.
        if (index != reviews.lastIndex) {
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                color = ColorPalette.dividerColor,
            )
        } else {
            Spacer(modifier = Modifier.height(42.dp))
        }
    }
}
