/*
 * Returns a click handler that animates the pager back to the page it shows, clearing any partial
 * offset.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun snapToCurrentPage(
    pagerState: PagerState,
    coroutineScope: CoroutineScope,
): () -> Unit = {
    val currentPage = pagerState.currentPage
    coroutineScope.launch {
        // The page is read before launching, so later page changes don't move the target.
        pagerState.animateScrollToPage(
            page = currentPage,
            pageOffsetFraction = 0f,
            animationSpec = tween()
        )
    }
}
