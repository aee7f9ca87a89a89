package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.c1_2
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.setValue
import e0.f_2
import k0.c_2

// Records the pager position when a drag starts and resets the velocity tracking.
internal fun pagerDragStartHandler(
    pagerState: PagerState,
    velocityTracker: c_2,
    currentPageDelegate: d1_2,
    currentPageOffsetDelegate: c1_2,
): (f_2) -> Unit {
    // Writes go through the shared delegates, so the drag and fling handlers given the same
    // delegates see these start values.
    var currentPage by currentPageDelegate
    var currentPageOffset by currentPageOffsetDelegate
    return {
        currentPage = pagerState.currentPage
        currentPageOffset = pagerState.currentPageOffsetFraction
        // Clears the tracked velocity so the next fling uses only this drag.
        velocityTracker.d()
    }
}
