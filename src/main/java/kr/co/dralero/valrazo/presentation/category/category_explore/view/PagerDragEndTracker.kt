/*
 * Records the starting page and offset fraction in shared state that pagerDragHandler and
 * pageFlingHandler read later, so it must run first for each drag.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker

// Records the pager position when a drag starts and resets the velocity tracking.
internal fun pagerDragStartHandler(
    pagerState: PagerState,
    velocityTracker: VelocityTracker,
    currentPageDelegate: MutableIntState,
    currentPageOffsetDelegate: MutableFloatState,
): (Offset) -> Unit {
    var currentPage by currentPageDelegate
    var currentPageOffset by currentPageOffsetDelegate
    return {
        currentPage = pagerState.currentPage
        currentPageOffset = pagerState.currentPageOffsetFraction
        // Clearing old samples keeps the velocity read by pageFlingHandler limited to this drag.
        velocityTracker.resetTracking()
    }
}
