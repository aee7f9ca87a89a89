/*
 * Shows the reviews found for one search term as a paged, filterable, re-orderable list in a
 * Compose-based fragment. newInstance stores the term in the arguments, and searchTerm reads it
 * back lazily. onCreateView builds a ComposeView whose content runs ReviewResultScreen.
 * ReviewResultScreen follows the view model's review UI state and picks either the list or an
 * empty message. ReviewList keeps the list, sheet and tab state that reviewResultListContent,
 * ReviewFilterBar and ReviewCountHeader share, and it drives paging, filter toggles and order
 * changes back into the view model with the same searchTerm.
 */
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
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchReviewViewModel
import kr.co.dralero.valrazo.search.view.compose.ReviewSearchItem
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import app.color.ColorPalette
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.intent.FilterIntentFactory
import app.intent.ProductIntentFactory2
import app.intent.StringIdIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.search.viewmodel.TextSearchResultUiState
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheet
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState

// Content hosted by the fragment's ComposeView: sets the composition strategy and shows the review result screen.
fun TextSearchResultReviewFragment.reviewResultContent(composeView: ComposeView): () -> Unit = {
    composeView.setContent {
        // DisposeOnViewTreeLifecycleDestroyed keeps the composition until the fragment's view
        // lifecycle is destroyed, not merely until the view detaches, so list and sheet state
        // survive a temporary detach.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        Surface {
            // Uses the fragment's own view-model property, so the screen and the fragment's load
            // calls share one state holder.
            ReviewResultScreen(viewModel)
        }
    }
}

/**
 * Reloads the whole result set for the current term; the empty screen wires this to its retry
 * text.
 */
fun TextSearchResultReviewFragment.retrySearchAction(viewModel: SearchReviewViewModel): () -> Unit = {
    viewModel.loadAllSearchResults(searchTerm)
}

/**
 * Returns a lambda rather than scrolling at once, so callers can invoke it later; the launch runs
 * in the given scope, and scrollToItem jumps without animating.
 */
fun scrollToTopAction(coroutineScope: CoroutineScope, listState: LazyListState): () -> Unit = {
    coroutineScope.launch {
        listState.scrollToItem(0)
    }
}

/**
 * tmpSelectedFilters.value is read when the lambda runs, not when it is built, so the selection at
 * tap time is what gets applied.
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
        // The filter bar is a plain first item, so it scrolls away, while the count header below
        // stays pinned as a sticky header.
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
        // Takes the count and order as parameters, so the header changes only when the caller
        // passes new values.
        ReviewCountHeader(reviews, totalCount, currentOrder, orderSheetState)
    }
    itemsIndexed(reviews, key = { _, review -> review.id }) { index, review ->
        ReviewSearchItem(
            review,
            { onClickReviewItem(review, index) },
            { onClickReviewProduct(review, index) },
            Modifier
                .impression(review.id) {
                    // requireContext is called inside the impression block, so the fragment must
                    // still be attached when an impression fires.
                    val context = requireContext()
                    // Each logged impression carries the row index and the search term, so an
                    // event can be traced back to its place in one particular search.
                    EventTracker.logTypedEvent(
                        context,
                        LogEvent.LogEventType.REVIEW_IMPRESSION,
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
        // Index comes from itemsIndexed, whose keys are review ids; the ids must be unique, since
        // LazyColumn rejects duplicate keys. With three reviews, lastIndex is 2, so rows 0 and 1
        // get a divider and row 2 gets the bottom spacer.
        if (index != reviews.lastIndex) {
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                color = ColorPalette.dividerColor,
            )
        } else {
            // Bottom space after the last row instead of a divider.
            Spacer(modifier = Modifier.height(42.dp))
        }
    }
}

/**
 * 텍스트 검색결과의 리뷰 탭: the reviews that hold the search term, their count and order, with
 * filter chips; a row opens the review, its product line the product.
 */
@AndroidEntryPoint
class TextSearchResultReviewFragment : Hilt_TextSearchResultReviewFragment() {

    /**
     * Injected by Hilt, so it is usable only after the fragment is attached; ReviewList uses it
     * for the product line of a row.
     */
    @Inject
    lateinit var createProductDetailIntent: ProductIntentFactory2

    /**
     * Builds the intent that the tap on a review row starts.
     */
    @Inject
    lateinit var createReviewDetailIntent: FilterIntentFactory

    @Inject
    lateinit var createReviewWriteIntent: StringIdIntentFactory

    /**
     * viewModels() scopes the model to this fragment, so its state outlives view recreation.
     */
    val viewModel: SearchReviewViewModel by viewModels()

    /**
     * Lazy, so arguments are read once, on first use; requireArguments throws if no bundle was
     * set, and a missing key gives an empty term rather than null.
     */
    val searchTerm: String by lazy { requireArguments().getString(ARG_SEARCH_TERM).orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).also { reviewResultContent(it)() }

    /**
     * The load starts here rather than in onCreateView, after the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads only while the state is still Loading, so a recreated view reuses results that are
        // already there instead of searching again.
        if (viewModel.reviewSearchUiState.value == TextSearchResultUiState.Loading) viewModel.loadAllSearchResults(searchTerm)
    }

    @Composable
    fun ReviewResultScreen(viewModel: SearchReviewViewModel) {
        // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
        val uiState by viewModel.reviewSearchUiState.collectAsStateWithLifecycle()
        // Copied to a local val so that the is-checks below smart-cast; a delegated property
        // cannot be smart-cast.
        val state = uiState
        // A SearchUiState with no reviews falls through to the empty message without the retry
        // text, which appears only for Empty; Loading shows nothing.
        if (state is TextSearchResultUiState.SearchUiState && state.reviews.isNotEmpty()) {
            ReviewList(state)
        } else if (state !is TextSearchResultUiState.Loading) {
            Column(Modifier.fillMaxWidth().padding(40.dp)) {
                // The term is placed in front of the resource string, with no separator added.
                Text(searchTerm + stringResource(R.string.text_search_result_empty))
                if (state is TextSearchResultUiState.Empty) {
                    Text(stringResource(R.string.search_review_retry), Modifier.clickable(onClick = retrySearchAction(viewModel)))
                }
            }
        }
    }

    /**
     * Holds all UI-only state here, so it lives as long as the list stays in composition and is
     * shared by the filter bar, the header and the sheet.
     */
    @Composable
    private fun ReviewList(state: TextSearchResultUiState.SearchUiState) {
        val coroutineScope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val filterSheetState = rememberBottomSheetState()
        val orderSheetState = rememberBottomSheetState()
        // The tab index is remembered here and passed down as a mutable holder, so the bar can
        // change it without this function owning the logic.
        val triggerFilterTabIndex = remember { mutableIntStateOf(0) }
        // At the last row the next page (the state's next_token) is asked for.
        val isBottomReached = remember { derivedStateOf(IsBottomReachedProvider(listState)) }
        // Keyed on the derived value, so the effect restarts each time bottom-reached flips, and
        // the request reuses the current term.
        LaunchedEffect(isBottomReached.value) { BottomReachedCallbackEffect({ viewModel.loadSearchResults(searchTerm) }, isBottomReached)(this) }
        // The content lambda is rebuilt on each recomposition from the latest state, and the
        // row-index arguments of the click handlers are ignored here.
        LazyColumn(
            state = listState,
            content = reviewResultListContent(
                reviews = state.reviews,
                filters = state.filterOptions,
                selectedFilters = state.selectedFilters,
                onClickUniqueFilter = { viewModel.toggleFilter(searchTerm, it) },
                coroutineScope = coroutineScope,
                listState = listState,
                triggerFilters = emptyList(),
                filterSheetState = filterSheetState,
                triggerFilterTabIndex = triggerFilterTabIndex,
                totalCount = viewModel.pageIndex,
                currentOrder = state.order,
                orderSheetState = orderSheetState,
                selectedTriggerFilterKeys = state.selectedFilters.mapNotNull { it.value },
                onClickReviewItem = { review, _ ->
                    startActivity(createReviewDetailIntent.createFilterIntent(requireContext(), review.id, null, null, false))
                },
                onClickReviewProduct = { review, _ ->
                    review.productId?.let { startActivity(createProductDetailIntent.newIntent(requireContext(), it, null, null, false)) }
                },
                onReviewProductImpression = { _, _ -> },
            ),
        )
        // Lists every order the state offers; the sheet stays hidden until the header's order text
        // calls show().
        BottomSheet(orderSheetState) {
            state.orders.forEach { order ->
                Text(order.label, Modifier.fillMaxWidth().clickable {
                    // Hides the sheet before asking for the new order, so it closes even while the
                    // reload is still running.
                    orderSheetState.hide()
                    viewModel.changeOrder(searchTerm, order)
                }.padding(20.dp))
            }
        }
    }

    /** The options as chips; a tap selects or drops one and goes back to the top. */
    @Composable
    fun ReviewFilterBar(
        filters: List<FilterOption>,
        selectedFilters: List<FilterOption>,
        onClickUniqueFilter: (FilterOption) -> Unit,
        coroutineScope: CoroutineScope,
        listState: LazyListState,
        triggerFilters: List<FilterOption>,
        filterSheetState: BottomSheetState,
        triggerFilterTabIndex: MutableIntState,
    ) {
        // horizontalScroll lets any number of chips scroll sideways inside one row.
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 20.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Selection is tested by membership in selectedFilters, so it depends on FilterOption
            // equality.
            filters.forEach { filter ->
                val selected = filter in selectedFilters
                // Shows the value when it is non-null and the label otherwise.
                Text(
                    filter.value ?: filter.label,
                    Modifier.clickable {
                        onClickUniqueFilter(filter)
                        // The lambda is built and invoked at once, so each chip tap also jumps the
                        // list back to the first item.
                        scrollToTopAction(coroutineScope, listState)()
                    },
                    color = if (selected) Color(0xFF3496B4) else Color(0xFF666666),
                )
            }
        }
    }

    /** "리뷰 N개" and the current order, which opens the order sheet. */
    @Composable
    fun ReviewCountHeader(reviews: List<Review>, totalCount: Int, currentOrder: ReviewOrder, orderSheetState: BottomSheetState) {
        // The Surface gives the sticky header a background, so rows scrolling under it are
        // covered.
        Surface {
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                // Formats whatever totalCount the caller passes into the count string.
                Text(stringResource(R.string.search_review_count, totalCount))
                // Tapping the current order opens the order sheet that ReviewList renders.
                Text(currentOrder.label, Modifier.clickable { orderSheetState.show() })
            }
        }
    }

    companion object {
        /**
         * The same key is used to write the term in newInstance and to read it in searchTerm.
         */
        private const val ARG_SEARCH_TERM = "searchTerm"

        /**
         * Returns the state's current value; read within a snapshot observer, this also subscribes
         * the caller to changes.
         */
        fun readLoading(isBottomReached: State<Boolean>): Boolean = isBottomReached.value

        /**
         * Arguments are kept across fragment recreation, so the term is still there after a
         * process restore.
         */
        fun newInstance(searchTerm: String): TextSearchResultReviewFragment =
            TextSearchResultReviewFragment().apply { arguments = bundleOf(ARG_SEARCH_TERM to searchTerm) }
    }
}
