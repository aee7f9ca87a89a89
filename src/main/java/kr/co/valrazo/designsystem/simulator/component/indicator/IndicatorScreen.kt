/*
 * Two indicator demos. The first drives a five-page HorizontalPager whose state is shared with
 * PagerCarouselIndicator, so both swipes and the buttons move the indicator. Its buttons launch
 * animated scrolls on a remembered coroutine scope because animateScrollToPage suspends. The
 * second keeps a plain page index and draws one PagingDot per page, highlighting the current one.
 */
package kr.co.valrazo.designsystem.simulator.component.indicator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.valrazo.designsystem.component.carouselIndicator.PagerCarouselIndicator
import kr.co.valrazo.designsystem.simulator.SimulatorPage
import kotlinx.coroutines.launch

/** Carousel indicator under a five-page pager; Prev/Next move the pager and the indicator follows. */
@Composable
fun IndicatorScreen(modifier: Modifier = Modifier) {
    // The lambda gives the page count, 5. The Next bound below repeats this as the last index, 4.
    val pagerState = rememberPagerState { 5 }
    val scope = rememberCoroutineScope()
    SimulatorPage(modifier) {
        HorizontalPager(state = pagerState, pageSpacing = 8.dp) { page ->
            Box(Modifier.fillMaxWidth().height(120.dp), contentAlignment = Alignment.Center) {
                Text("Page ${page + 1}")
            }
        }
        PagerCarouselIndicator(pagerState, Modifier.align(Alignment.CenterHorizontally))
        // currentPage is zero-based, so the first page reads 1 / 5.
        Text("Current: ${pagerState.currentPage + 1} / ${pagerState.pageCount}")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The bounds keep the target in 0..4: on page 0 Prev scrolls to 0, and on page 4 Next
            // scrolls to 4.
            Button(onClick = { scope.launch { pagerState.animateScrollToPage((pagerState.currentPage - 1).coerceAtLeast(0)) } }) { Text("Prev") }
            Button(onClick = { scope.launch { pagerState.animateScrollToPage((pagerState.currentPage + 1).coerceAtMost(4)) } }) { Text("Next") }
        }
    }
}

/** Paging indicator: a dot a page, the current one highlighted; Prev/Next move it. */
@Composable
fun PagingIndicatorScreen(modifier: Modifier = Modifier) {
    var page by remember { mutableIntStateOf(0) }
    val count = 5
    SimulatorPage(modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.align(Alignment.CenterHorizontally)) {
            repeat(count) { index -> PagingDot(selected = index == page) }
        }
        Text("Page ${page + 1} / $count")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(onClick = { page = (page - 1).coerceAtLeast(0) }) { Text("Prev") }
            // count - 1 is the last index, so with count 5 the page stays in 0..4.
            Button(onClick = { page = (page + 1).coerceAtMost(count - 1) }) { Text("Next") }
        }
    }
}
