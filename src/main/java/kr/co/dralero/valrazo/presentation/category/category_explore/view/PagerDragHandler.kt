/*
 * Builds the per-move drag callback for a pager. Each delta updates the shared offset fraction,
 * which picks a neighbouring page once it passes half a page. The pager is then moved there with
 * scrollToPage. The pointer change feeds the velocity tracker that pageFlingHandler reads later,
 * and is consumed.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun pagerDragHandler(
    width: Int,
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
    velocityTracker: VelocityTracker,
    currentPageOffsetDelegate: MutableFloatState,
    currentPageDelegate: MutableIntState,
    onPageChanged: ((Int) -> Unit)?,
    selectedPageDelegate: MutableIntState,
): (PointerInputChange, Float) -> Unit {
    var currentPageOffset by currentPageOffsetDelegate
    val currentPage by currentPageDelegate
    var selectedPage by selectedPageDelegate
    return { change: PointerInputChange, delta: Float ->
        val draggedOffset = (currentPageOffset * width - delta) / width
        currentPageOffset = draggedOffset

        // More than half a page either way targets the neighbour of the page recorded at drag
        // start.
        val dragDirection = when {
            currentPageOffset < -0.5f -> -1
            currentPageOffset > 0.5f -> 1
            else -> 0
        }

        val nextPage = (currentPage + dragDirection).let {
            when {
                it >= pagerState.pageCount -> currentPage
                it < 0 -> currentPage
                else -> it
            }
        }

        // The offset is re-based onto the new page, e.g. 0.6 from page 2 becomes -0.4 on page 3;
        // overshoot past either end is clamped to 0.
        val targetOffset = when {
            nextPage > currentPage -> currentPageOffset - 1
            nextPage < currentPage -> currentPageOffset + 1
            else -> when {
                nextPage == 0 && currentPageOffset < -0.5f -> 0f
                nextPage == pagerState.pageCount - 1 && currentPageOffset > 0.5f -> 0f
                else -> currentPageOffset
            }
        }

        coroutineScope.launch {
            // Each page is reported once, until the selection moves to another page.
            if (selectedPage != nextPage) {
                selectedPage = nextPage
                onPageChanged?.invoke(nextPage)
            }

            // 새로운 offset 값으로 페이지 업데이트
            pagerState.scrollToPage(nextPage, targetOffset)
        }

        velocityTracker.addPointerInputChange(change)
        change.consume()
    }
}
