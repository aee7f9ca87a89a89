/*
 * Builds a release handler that reads the horizontal velocity, then picks the neighbouring page or
 * the current one. It reports a newly selected page and animates the pager there. It shares
 * currentPageDelegate with pagerDragStartHandler and selectedPageDelegate with pagerDragHandler,
 * so a page already reported while dragging is not reported again.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun pageFlingHandler(
    velocityTracker: VelocityTracker,
    pagerState: PagerState,
    minVelocity: Int,
    coroutineScope: CoroutineScope,
    currentPageDelegate: MutableIntState,
    onPageChanged: ((Int) -> Unit)?,
    selectedPageDelegate: MutableIntState,
): () -> Unit {
    val currentPage by currentPageDelegate
    var selectedPage by selectedPageDelegate
    return {
        val velocity = velocityTracker.calculateVelocity().x

        val newPage = when {
            // A fling only moves on when the pager still shows the page recorded at drag start; if
            // dragging already changed it, the offset is 0.
            currentPage == pagerState.currentPage -> {
                when {
                    // Positive x velocity goes back a page, e.g. minVelocity 500 and velocity 800
                    // gives -1.
                    velocity > minVelocity -> -1
                    velocity < -minVelocity -> 1
                    else -> 0
                }
            }
            else -> 0
        }.let { offset ->
            (pagerState.currentPage + offset).let { nextPage ->
                if (nextPage >= pagerState.pageCount || nextPage < 0) {
                    // Out-of-range targets, such as -1 on page 0, stay on the current page.
                    pagerState.currentPage
                } else {
                    nextPage
                }
            }
        }
        coroutineScope.launch {
            // The animation always runs, snapping any leftover offset to 0.
            if (pagerState.currentPage != newPage) {
                if (selectedPage != newPage) {
                    selectedPage = newPage
                    onPageChanged?.invoke(newPage)
                }
            }
            pagerState.animateScrollToPage(
                page = newPage,
                pageOffsetFraction = 0f,
                animationSpec = tween()
            )
        }
    }
}
