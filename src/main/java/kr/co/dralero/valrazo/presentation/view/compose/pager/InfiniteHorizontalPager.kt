package kr.co.dralero.valrazo.presentation.view.compose.pager

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kr.co.valrazo.designsystem.component.paging_indicator.PagingIndicator

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InfiniteHorizontalPager(
    state: InfinitePagerState,
    modifier: Modifier = Modifier,
    autoScroll: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    pageSize: PageSize = PageSize.Fill,
    beyondBoundsPageCount: Int = 0,
    pageSpacing: Dp = 0.dp,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    flingBehavior: TargetedFlingBehavior = PagerDefaults.flingBehavior(state = state),
    userScrollEnabled: Boolean = true,
    reverseLayout: Boolean = false,
    interval: Long = 3000L,
    duration: Long = 300L,
    key: ((index: Int) -> Any)? = null,
    pageNestedScrollConnection: NestedScrollConnection = PagerDefaults.pageNestedScrollConnection(state, Orientation.Horizontal),
    swipe: (previous: Int, current: Int) -> Unit = { _, _ ->
    },
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {

    // Keys get the real item index, the same index that pageContent receives, paired with the page,
    // as an item repeats on several pages and the pager takes each key once.
    val infiniteKey: ((Int) -> Any)? = key?.let { k ->
        { page -> k(page % state.realPageCount) to page }
    }

    // A single item cannot be swiped, so it is never moved into another band by hand.
    val infiniteUserScrollEnabled = userScrollEnabled && state.realPageCount > 1

    HorizontalPager(
        state = state,
        modifier = modifier,
        contentPadding = contentPadding,
        pageSize = pageSize,
        beyondViewportPageCount = beyondBoundsPageCount,
        pageSpacing = pageSpacing,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = infiniteUserScrollEnabled,
        reverseLayout = reverseLayout,
        key = infiniteKey,
        pageNestedScrollConnection = pageNestedScrollConnection,
    ) { page ->
        // 페이지 번호는 항상 realPageCount(원본 데이터 개수)를 기준으로 계산됨
        pageContent(page % state.realPageCount)
    }

    SupportInfiniteScroll(
        pagerState = state,
        autoScroll = autoScroll,
        duration = duration
    )

    SupportAutoScroll(state, autoScroll, interval, duration, swipe)

}

/**
 * The pager as the home feed's rolling banner calls it: rolls every [rollingMills] while
 * [isRolling], each move taking [rollingDelay] ms, and reports a swipe to [onPageChange].
 */
@Composable
fun InfiniteHorizontalPager(
    pagerState: InfinitePagerState,
    modifier: Modifier = Modifier,
    isRolling: Boolean,
    rollingMills: Long,
    rollingDelay: Long,
    onPageChange: (previous: Int, current: Int) -> Unit,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) = InfiniteHorizontalPager(
    state = pagerState,
    modifier = modifier,
    autoScroll = isRolling,
    interval = rollingMills,
    duration = rollingDelay,
    swipe = onPageChange,
    pageContent = pageContent,
)

@Composable
fun InfiniteHorizontalPagerIndicator(
    state: InfinitePagerState,
    modifier: Modifier = Modifier
) {
    // 데이터 갯수. ex) 3 (A, B, C)
    val pageCount = state.realPageCount

    // 무한 스크롤이어도 3개의 점이 순서대로 돌게 하기 위함 ( 5 % 3 = 2 )
    val selectedPage = if (pageCount > 0) {
        state.currentPage % pageCount
    } else {
        0
    }

    PagingIndicator(
        modifier = modifier,
        pageCount = pageCount,
        targetIndex = selectedPage
    )
}


@OptIn(ExperimentalFoundationApi::class)
@Composable
fun rememberInfinitePagerState(
    initialPage: Int = 0,
    initialPageOffsetFraction: Float = 0f,
    pageCount: () -> Int,
): InfinitePagerState {

    val infiniteState = rememberSaveable(
        saver = InfinitePagerState.Saver
    ) {
        InfinitePagerState(
            initialPage,
            initialPageOffsetFraction,
            pageCount
        )
    }
    // The state is built once with the first lambda. Replacing it on each recomposition keeps
    // realPageCount in step with the current data.
    infiniteState.pageCountState.value = pageCount

    return infiniteState

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SupportAutoScroll(
    pagerState: InfinitePagerState,
    autoScroll: Boolean,
    interval: Long,
    duration: Long,
    swipe: (previous: Int, current: Int) -> Unit = { _, _ ->
    },
) {
    // Remembered before the early return, so the flag survives autoScroll being toggled.
    val userSwipeState = remember {
        mutableStateOf(false)
    }

    // With fewer than two items, or with autoScroll off, no timer runs. SupportUserSwipe is also
    // never reached, so swipe is only reported while auto-scroll is active.
    if (!canAutoScroll(pagerState, autoScroll)) return

    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Restarts whenever drag starts or stops. collectLatest cancels the running loop, so the timer
    // only runs while not dragged and waits a full interval after a release.
    LaunchedEffect(isDragged) {
        snapshotFlow { isDragged }.collectLatest {
            if (!it) {

                while (true) {
                    delay(interval)

                    try {
                        // Cleared before an automatic move, so the page change it causes is not
                        // reported through swipe.
                        userSwipeState.value = false

                        val nextPage = pagerState.currentPage + 1

                        // 애니메이션 없이 즉시 또는 짧게 애니메이션 처리
                        pagerState.animateScrollToPage(
                            page = nextPage,
                            pageOffsetFraction = 0f,
                            animationSpec = tween(durationMillis = duration.toInt(), easing = FastOutSlowInEasing)
                        )
                    } catch (e: CancellationException) {
                        // 애니메이션 중 강제 종료 시 현재 페이지를 스냅시키기
                        try {
                            // Snaps to a whole page when the animation is cut off. The next delay
                            // then throws, because the job is cancelled, which ends the loop.
                            pagerState.scrollToPage(pagerState.currentPage)
                        } catch (ignored: CancellationException) {
                            // 애니메이션 중 강제 종료 시 그냥 예외 통과
                        }
                        userSwipeState.value = false
                    }
                }
            }
        }

    }


    // 사용자 교체 감지 함수에 넘겨주기 위함

    val isUserSwipe: () -> Boolean = { userSwipeState.value }

    val userSwipe: (Boolean) -> Unit = { swipeResult: Boolean ->
        userSwipeState.value = swipeResult
    }
    SupportUserSwipe(pagerState, isUserSwipe, swipe, userSwipe)
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SupportInfiniteScroll(
    pagerState: InfinitePagerState,
    autoScroll: Boolean,
    duration: Long,
) {

    if (pagerState.realPageCount < 2) return

    // 렉걸리면 밑에 duration 만큼 더 딜레이주기
    LaunchedEffect(pagerState.currentPage) {
        val currentPage = pagerState.currentPage

        val nextPage = when {
            // 첫 구간이면 가운데 구간으로 이동
            currentPage in 0..<pagerState.realPageCount -> {
                // From the first band, jump ahead 50000 bands so there is room to scroll both
                // ways. The real index is kept: with 3 items, page 1 becomes 150001, and 150001 %
                // 3 = 1.
                pagerState.currentPage + pagerState.realPageCount * 50000
            }

            // 페이지가 너무 커졌을 때 재조정
            currentPage in pagerState.realPageCount * 100000..<pagerState.pageCount -> {
                // Past 100000 bands, jump back 50000 bands. The offset is a multiple of
                // realPageCount, so page % realPageCount does not change.
                pagerState.currentPage - pagerState.realPageCount * 50000
            }

            // 조정하지 않음
            else -> pagerState.currentPage
        }
        // Wait for the auto-scroll animation (duration) plus 100 ms before jumping, so the jump
        // does not cut into a page move that is still animating. If the page changes during the
        // wait, this effect restarts with the new page.
        delay(100L + (if (canAutoScroll(pagerState, autoScroll)) duration else 0L))
        // Pages in the middle range map to themselves, so no scroll is needed.
        if (pagerState.currentPage != nextPage) {
            pagerState.scrollToPage(nextPage)
        }
    }
}


// 작동방식
// snapshotFlow:  isDragged(드래그 상태) 가 아닌, 드래그 전 페이지와 드레그 후 페이지를 넘겨주어, 외부에서 캐러셀 넘어갔을 때 뭘 할 수 있게함.
// userSwipe(true) 는 드래그가 시작되는 순간 true 로 만들고, 페이지가 바뀌면 swipe(previousPage, currentPage) 로 외부 넘겨준 뒤 userSwipe(false) 로 초기화 함
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SupportUserSwipe(
    pagerState: InfinitePagerState,
    isUserSwipe: () -> Boolean,
    swipe: (previous: Int, current: Int) -> Unit = { _, _ ->
    },
    userSwipe: (Boolean) -> Unit = {},
) {

    // 드래그 상태 감지를 위한 이전 페이지 보관

    var previousPage = remember {
        pagerState.currentPage
    }


    // 버튼이나 스와이프가 발생했을 때 isUserSwipe true 처리
    LaunchedEffect(pagerState.interactionSource) {
        pagerState.interactionSource.interactions.collectLatest { interaction ->
            when (interaction) {
                // 버튼을 누르는 순간 (DragStart 보다 더 빠름)
                is PressInteraction.Press -> {
                    // Press arrives before the drag starts, so this records the page the gesture
                    // started from.
                    previousPage = pagerState.currentPage
                }
                // 실제 드래가 (스와이프)
                is DragInteraction.Start -> {
                    userSwipe(true)
                }
            }
        }
    }

    LaunchedEffect(pagerState) {
        // currentPage가 변경될 때마다 체크
        snapshotFlow { pagerState.currentPage }
            .collect { currentPage ->
                // 사용자가 스와이프해서 페이지가 변경되었는지 체크
                // 1. 사용자가 버튼이나 스와이프로 페이지 변경
                // 2. 무한스크롤용 페이지 조정 (12 → 4)
                if (isUserSwipe() && currentPage != previousPage) {
                    val pageCount = pagerState.realPageCount
                    // Indices are reported as real item indices. With 3 items, 150001 → 150002
                    // gives swipe(1, 2).
                    val prevPage = if (pageCount > 0) previousPage % pageCount else 0
                    val currPage = if (pageCount > 0) currentPage % pageCount else 0

                    swipe(prevPage, currPage)
                    // Cleared right after reporting, so the later band jump, which also changes
                    // currentPage, is not reported as a swipe.
                    userSwipe(false)
                }

            }

    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun canAutoScroll(
    pagerState: InfinitePagerState,
    autoScroll: Boolean
) = pagerState.realPageCount > 1 && autoScroll
