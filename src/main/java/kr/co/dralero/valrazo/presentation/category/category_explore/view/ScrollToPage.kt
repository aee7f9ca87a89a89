/*
 * Jumps the pager to the given page without animation; call it from a coroutine.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToPage(pagerState: PagerState, index: Int) {
    pagerState.scrollToPage(
        page = index
    )
}
