package kr.co.valrazo.designsystem.component.carouselIndicator

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import com.google.accompanist.pager.ExperimentalPagerApi

private val TrackWidth = 40.dp
private val ThumbWidth = 16.dp

/**
 * The carousel indicator: a short track with a thumb whose place along it is [progress]
 * (0 = first page, 1 = last page; clamped).
 */
@Composable
fun ProgressCarouselIndicator(progress: Float, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .width(TrackWidth)
            .height(2.dp)
            .background(ColorRoles.divider, RoundedCornerShape(1.dp)),
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(ThumbWidth)
                .offset(x = (TrackWidth - ThumbWidth) * progress.coerceIn(0f, 1f))
                .background(ColorRoles.highlight, RoundedCornerShape(1.dp)),
        )
    }
}

/** Indicator of a foundation pager: the current page plus its scroll fraction. */
@Composable
fun PagerCarouselIndicator(pagerState: PagerState, modifier: Modifier = Modifier) {
    val progress by remember(pagerState) {
        derivedStateOf {
            val last = pagerState.pageCount - 1
            if (last <= 0) 0f else (pagerState.currentPage + pagerState.currentPageOffsetFraction) / last
        }
    }
    ProgressCarouselIndicator(progress, modifier)
}

/** Indicator of an Accompanist pager. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun AccompanistPagerCarouselIndicator(
    pagerState: com.google.accompanist.pager.PagerState,
    modifier: Modifier = Modifier,
) {
    val progress by remember(pagerState) {
        derivedStateOf {
            val last = pagerState.pageCount - 1
            if (last <= 0) 0f else (pagerState.currentPage + pagerState.currentPageOffset) / last
        }
    }
    ProgressCarouselIndicator(progress, modifier)
}

/** Indicator of a horizontally scrolled row: scroll position over its range. */
@Composable
fun ScrollCarouselIndicator(scrollState: ScrollState, modifier: Modifier = Modifier) {
    val progress by remember(scrollState) {
        derivedStateOf {
            if (scrollState.maxValue <= 0) 0f else scrollState.value.toFloat() / scrollState.maxValue
        }
    }
    ProgressCarouselIndicator(progress, modifier)
}

/** Indicator of a lazy row: the first visible item (with its scrolled-off part) over the items left to scroll. */
@Composable
fun LazyListCarouselIndicator(lazyListState: LazyListState, modifier: Modifier = Modifier) {
    val progress by remember(lazyListState) {
        derivedStateOf {
            val info = lazyListState.layoutInfo
            val visible = info.visibleItemsInfo
            val hidden = info.totalItemsCount - visible.size
            if (visible.isEmpty() || hidden <= 0) {
                0f
            } else {
                val first = visible.first()
                val fraction = if (first.size > 0) lazyListState.firstVisibleItemScrollOffset.toFloat() / first.size else 0f
                (lazyListState.firstVisibleItemIndex + fraction) / hidden
            }
        }
    }
    ProgressCarouselIndicator(progress, modifier)
}

/** The lazy row's indicator under the name the home shortcuts call. */
@Composable
fun CarouselIndicator(lazyListState: LazyListState, modifier: Modifier = Modifier) =
    LazyListCarouselIndicator(lazyListState, modifier)
