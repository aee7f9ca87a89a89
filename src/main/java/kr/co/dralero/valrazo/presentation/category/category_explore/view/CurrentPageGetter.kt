/*
 * Returns a lambda that reads the pager's current page on each call.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import androidx.compose.foundation.pager.PagerState

internal fun currentPageGetter(pagerState: PagerState): () -> Int = {
    pagerState.currentPage
}
