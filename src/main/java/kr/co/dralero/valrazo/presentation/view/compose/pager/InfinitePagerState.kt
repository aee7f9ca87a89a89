package kr.co.dralero.valrazo.presentation.view.compose.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver

/**
 * The state of an InfiniteHorizontalPager: [realPageCount] items repeated over many pages, so the
 * pager can be swiped either way without reaching an end (SupportInfiniteScroll moves it back to
 * the middle band, realPageCount * 50000 pages from either end).
 */
@OptIn(ExperimentalFoundationApi::class)
class InfinitePagerState(
    currentPage: Int = 0,
    currentPageOffsetFraction: Float = 0f,
    pageCount: () -> Int,
) : PagerState(currentPage, currentPageOffsetFraction) {

    /** The number of items, as a lambda that rememberInfinitePagerState replaces on each recomposition. */
    val pageCountState = mutableStateOf(pageCount)

    val realPageCount: Int get() = pageCountState.value()

    /** A single item (or none) is not repeated. */
    override val pageCount: Int get() = if (realPageCount > 1) realPageCount * 150000 else realPageCount

    companion object {
        val Saver: Saver<InfinitePagerState, *> = listSaver(
            save = { listOf(it.currentPage, it.currentPageOffsetFraction) },
            restore = { InfinitePagerState(it[0] as Int, it[1] as Float) { 0 } },
        )
    }
}
