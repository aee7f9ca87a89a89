/*
 * Renders the sticky header of the review list as the fragment's FilterList. It passes all
 * filters, the current selection, one handler for unique-filter clicks and one for trigger-filter
 * clicks, plus a modifier that depends on scroll position. Both handlers are created anew on each
 * run from the shared coroutineScope, listState, filterSheetState and triggerFilterTabIndex.
 * Unique-filter clicks then act on the list state, and trigger-filter clicks set a tab index and
 * show the filter sheet.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kr.co.valrazo.designsystem.foundation.shadow.shadow
import kr.co.valrazo.designsystem.template.bottomSheet.BottomSheetState
import model.ReviewFilter.FilterOption
import shape.CardShape
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.traceEventEnd

/**
 * filters and selectedFilters go to FilterList unchanged. triggerFilters is used only to turn a
 * clicked trigger filter into a tab index.
 */
class StickyHeaderContent(
    private val fragment: TextSearchResultReviewFragment,
    private val filters: List<FilterOption>,
    private val selectedFilters: List<FilterOption>,
    private val onClickUniqueFilter: (FilterOption) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val triggerFilters: List<FilterOption>,
    private val filterSheetState: BottomSheetState,
    private val triggerFilterTabIndex: MutableIntState,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Skipped only when p3 masked with 0x51 equals exactly 0x10 and p2.j() is true. For
        // example, p3 = 0x10 can skip, but p3 = 0x11 masks to 0x11 and runs the body.
        if (p3 and 0x51 == 0x10 && p2.j()) {
            p2.J()
        } else {
            // This uses the same isTraceInProgress() check as the traceEventEnd() call below, so the two stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    -551626462,
                    p3,
                    -1,
                    "kr.co.dralero.valrazo.search.view.TextSearchResultReviewFragment.ReviewList.<anonymous>.<anonymous>.<anonymous> (TextSearchResultReviewFragment.kt:453)"
                )
            }
            val modifier = Modifier
            fragment.FilterList(
                filters = filters,
                selectedFilters = selectedFilters,
                onSelectUniqueFilter = UniqueFilterClickHandler(
                    onClickUniqueFilter = onClickUniqueFilter,
                    coroutineScope = coroutineScope,
                    listState = listState,
                ),
                onSelectTriggerFilter = TriggerFilterClickHandler(
                    fragment = fragment,
                    triggerFilters = triggerFilters,
                    filterSheetState = filterSheetState,
                    triggerFilterTabIndex = triggerFilterTabIndex,
                ),
                // the header casts a shadow once the list has scrolled away from the top
                modifier = if (listState.canScrollBackward) modifier.shadow(CardShape.BOTTOM) else modifier,
                p2,
                262216,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
