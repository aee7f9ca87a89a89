/*
 * Renders Compose previews that pair each carousel indicator with the scroll container it follows:
 * a fixed progress sweep, Accompanist and foundation pagers, plain horizontally scrolled Rows and
 * LazyRows. Each preview remembers a state holder, passes it to the scrolling content and then
 * passes the same instance to the indicator drawn below it, so the indicator reads the state the
 * user scrolls. The variants differ only in edge padding, item spacing and item width, which
 * change the scroll range the indicator has to map. The last preview uses two items, so the
 * content can be narrower than the screen.
 */
package kr.co.valrazo.designsystem.component.carouselIndicator

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import colors.CardBackgroundColor
import colors.CardLabelColor
import colors.PaddedRowItemBackgroundColor
import colors.PageBackgroundColor
import colors.PageLabelColor
import colors.RowItemBackgroundColor
import colors.SpacedRowItemBackgroundColor
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager as AccompanistHorizontalPager
import com.google.accompanist.pager.rememberPagerState as rememberAccompanistPagerState

/**
 * Shows the indicator with no scroll container at all, only a fixed progress value per row, so
 * every fill level can be compared side by side.
 */
@Preview("CarouselStateIndicators", showBackground = true)
@Composable
fun PreviewPageScrollWithFloat() {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // 여기서 0.0f부터 1.0f까지의 progress 값을 순회하면서 인디케이터를 뿌립니다.
        repeat(11) { index ->
            ProgressCarouselIndicator(index * 0.1f)
        }
    }
}

/**
 * Both the foundation pager and the Accompanist pager used below are experimental APIs, so both
 * opt-ins are needed for this one preview.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalPagerApi::class)
@Preview("PreviewPageScrollWithHorizontalPager", showBackground = true)
@Composable
fun PreviewPageScrollWithHorizontalPager() {
    Column {

        Text(modifier = Modifier.padding(8.dp), text = "화면 가득 배너 같은 느낌")
        // The Accompanist state gets no page count here; the count of 5 is given to the pager call
        // itself, unlike the foundation state below, which takes it as a lambda.
        val pagerState = rememberAccompanistPagerState()
        AccompanistHorizontalPager(
            count = 5,
            state = pagerState,
        ) { page ->
            Text(
                modifier = Modifier.fillMaxWidth().height(100.dp),
                text = "Page $page"
            )
        }
        // align is available because this call sits in the Column's scope, which centers the
        // indicator under the full-width pager.
        AccompanistPagerCarouselIndicator(pagerState, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
        Text(modifier = Modifier.padding(8.dp), text = "화면 가득 배너 같은 느낌인데 배너간의 간격이 있음")
        val pageCount = 5
        val itemSpacing = 8.dp
        val pagerState2 = rememberPagerState { pageCount }
        // No contentPadding is set, so each page fills the whole pager width and pageSpacing only
        // adds an 8dp gap between pages while swiping.
        HorizontalPager(
            state = pagerState2,
            pageSpacing = itemSpacing,
        ) { page ->
            Text(
                modifier = Modifier.fillMaxWidth().height(100.dp),
                text = "Page $page"
            )
        }
        PagerCarouselIndicator(pagerState2, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        Text(modifier = Modifier.padding(8.dp), text = "카드형태의 촥촥 붙는 형태")
        // This is the whole screen width from the configuration, not the width the Column is
        // actually given.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        val containerWidth = 12.dp
        // 카드 너비는 화면 너비에서 좌우 여백과 간격을 뺀 값을 넘지 않아요
        val pagerWidth = 300.dp.coerceAtMost(screenWidth - containerWidth * 2 - itemSpacing * 2)
        // For example, on a 360dp screen the limit is 360 - 24 - 16 = 320dp, so pagerWidth stays
        // 300dp; on a 320dp screen the limit is 280dp, so pagerWidth becomes 280dp.
        val pagerState3 = rememberPagerState { pageCount }
        // The default page size fills the viewport minus contentPadding, so start 12dp plus end
        // (screen - pagerWidth - 12dp) leaves exactly pagerWidth per page; on a 360dp screen the
        // end padding is 48dp, which is where the next card peeks in.
        HorizontalPager(
            state = pagerState3,
            contentPadding = PaddingValues(
                start = containerWidth,
                end = screenWidth - pagerWidth - containerWidth
            ),
            pageSpacing = itemSpacing,
        ) { page ->
            Text(
                text = "Page $page",
                color = CardLabelColor,
                modifier = Modifier
                    .width(pagerWidth)
                    .height(100.dp)
                    .background(CardBackgroundColor, RoundedCornerShape(8.dp))
                    .padding(16.dp)
            )
        }
        PagerCarouselIndicator(pagerState3, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
    }
}

@Preview("PreviewPageScrollWithRow", showBackground = true)
@Composable
fun PreviewPageScrollWithRow() {
    Column {
        val itemCount = 10

        Text(modifier = Modifier.padding(8.dp), text = "100dp 짜리 아이템 ${itemCount}개가 여백 없이 나와요")
        // A ScrollState holds a pixel offset and its maximum, not item positions, so the indicator
        // sees only how far the Row has scrolled.
        val scrollState = rememberScrollState()
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState)

        ) {
            repeat(itemCount) {
                // requiredWidth keeps each item at 100dp whatever the Row's constraints are, so
                // the content is 10 × 100 = 1000dp wide.
                Text(
                    text = "Page $it",
                    color = PageLabelColor,
                    modifier = Modifier.requiredWidth(100.dp).background(RowItemBackgroundColor).padding(16.dp)
                )
            }
        }
        ScrollCarouselIndicator(scrollState, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        Text(
            modifier = Modifier.padding(8.dp),
            text = "100dp 짜리 아이템 ${itemCount}개가 여백 없이 나와요. 단 좌우여백이 있어요"
        )
        val scrollState2 = rememberScrollState()
        // The padding comes after horizontalScroll, so it sits inside the scrolled content and
        // adds 24dp to its width, 1024dp in all.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState2)
                .padding(start = 12.dp, end = 12.dp),

            ) {
            repeat(itemCount) {
                Text(
                    text = "Page $it",
                    color = PageLabelColor,
                    modifier = Modifier.requiredWidth(100.dp).background(PaddedRowItemBackgroundColor).padding(16.dp)
                )
            }
        }
        ScrollCarouselIndicator(scrollState2, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        Text(
            modifier = Modifier.padding(8.dp),
            text = "100dp 짜리 아이템 ${itemCount}개가 여백 8 나와요. 좌우여백 12도 있어요"
        )
        val scrollState3 = rememberScrollState()
        // With spacing the content is 10 × 100 + 9 × 8 + 24 = 1096dp, so the same scroll offset
        // maps to a smaller share of the range than in the first Row.
        Row(
            modifier = Modifier
                .horizontalScroll(scrollState3)
                .padding(start = 12.dp, end = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
            repeat(itemCount) {
                Text(
                    text = "Page $it",
                    color = PageLabelColor,
                    modifier = Modifier.requiredWidth(100.dp).background(SpacedRowItemBackgroundColor).padding(16.dp)
                )
            }
        }
        ScrollCarouselIndicator(scrollState3, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
    }
}

/**
 * These rows hand the indicator a LazyListState, which tracks the first visible item and its
 * offset instead of one pixel offset.
 */
@Preview("PreviewPageScrollWithLazyRow", showBackground = true)
@Composable
fun PreviewPageScrollWithLazyRow() {
    Column {
        val itemCount = 10

        Text(modifier = Modifier.padding(8.dp), text = "80dp 짜리 아이템 ${itemCount}개가 여백 없이 나와요")
        val lazyListState = rememberLazyListState()
        LazyRow(
            state = lazyListState
        ) {
            items(itemCount) {
                // The 16dp padding is applied inside the 80dp width, so each item stays 80dp and
                // ten items span 800dp.
                Text(modifier = Modifier.width(80.dp).padding(16.dp), text = "Page $it")
            }
        }
        LazyListCarouselIndicator(lazyListState, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        Text(
            modifier = Modifier.padding(8.dp),
            text = "80dp 짜리 아이템 ${itemCount}개가 여백 없이 나와요. 단 좌우여백이 있어요"
        )
        val lazyListState2 = rememberLazyListState()
        // contentPadding adds 8dp at each end inside the scrollable area, so the first and last
        // items can scroll clear of the edges.
        LazyRow(
            state = lazyListState2,
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp)
        ) {
            items(itemCount) {
                Text(modifier = Modifier.width(80.dp).padding(16.dp), text = "Page $it")
            }
        }
        LazyListCarouselIndicator(lazyListState2, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        Text(
            modifier = Modifier.padding(8.dp),
            text = "160x100 짜리 아이템 ${itemCount}개가 여백 12 나와요. 좌우여백 20도 있어요"
        )
        val lazyListState3 = rememberLazyListState()
        // The content spans 10 × 160 + 9 × 12 + 40 = 1748dp, the widest of these rows.
        LazyRow(
            state = lazyListState3,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        ) {
            items(itemCount) {
                Text(modifier = Modifier.width(160.dp).height(100.dp).padding(16.dp), text = "Page $it")
            }
        }
        LazyListCarouselIndicator(lazyListState3, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
    }
}

/**
 * Builds the same three kinds of container with only two items, where the scroll range is small or
 * may be empty.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview("PreviewPageScrollUnExpected", showBackground = true)
@Composable
fun PreviewPageScrollUnExpected() {
    Column {
        Text(modifier = Modifier.padding(8.dp), text = "80dp 짜리 아이템이 있는데 2개라 스크롤 영역이 애매해요")

        val pageCount = 2
        val itemWidth = 80.dp
        val itemSpacing = 8.dp
        val containerWidth = 12.dp
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // 페이지 너비는 화면 너비에서 좌우 여백과 간격을 뺀 값을 넘지 않아요
        val pagerWidth = itemWidth.coerceAtMost(screenWidth - containerWidth * 2 - itemSpacing * 2)
        val pagerState = rememberPagerState { pageCount }
        // The padding leaves one 80dp page slot per page, so the two pages sit near the start
        // edge, yet the pager still counts two pages for the indicator.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(
                start = containerWidth,
                end = screenWidth - pagerWidth - containerWidth
            ),
            pageSpacing = itemSpacing,
        ) { page ->
            Text(
                text = "Page $page",
                color = PageLabelColor,
                modifier = Modifier
                    .width(pagerWidth)
                    .height(80.dp)
                    .background(PageBackgroundColor, RoundedCornerShape(8.dp))
                    .padding(16.dp)
            )
        }

        PagerCarouselIndicator(pagerState, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        val scrollState = rememberScrollState()
        // fillMaxWidth comes before horizontalScroll, so the viewport spans the width while the
        // content is only 12 + 80 + 8 + 80 + 12 = 192dp; on any wider screen the maximum scroll
        // offset is zero.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(scrollState)
                .padding(start = containerWidth, end = containerWidth),
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            repeat(pageCount) {
                Text(
                    text = "Page $it",
                    color = PageLabelColor,
                    modifier = Modifier.requiredWidth(itemWidth).background(PageBackgroundColor).padding(16.dp)
                )
            }
        }

        ScrollCarouselIndicator(scrollState, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))

        val lazyListState = rememberLazyListState()
        // The content here is 20 + 80 + 8 + 80 + 20 = 208dp, so on a wider screen both items are
        // fully visible at once and the list cannot scroll.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = lazyListState,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp),
        ) {
            items(pageCount) {
                Text(modifier = Modifier.width(80.dp).padding(16.dp), text = "Page $it")
            }
        }

        LazyListCarouselIndicator(lazyListState, Modifier.padding(10.dp).align(Alignment.CenterHorizontally))
    }
}
