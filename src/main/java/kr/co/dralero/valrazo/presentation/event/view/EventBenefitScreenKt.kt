/*
 * Builds the benefit screen as a full-size column: a top bar, a row of tabs over a horizontal
 * pager, and a snackbar. State comes in from view model flows that are collected only while the
 * lifecycle is active, and user actions go back to the view models as intents passed to
 * processIntent. Tabs and pager are synced both ways: a tab click scrolls the pager, each page
 * change is reported with SelectEventBenefitTab, and a new selectedTabIndex scrolls the pager to
 * match. The scroll state for each tab is held above the pager, so it outlives a page leaving
 * composition.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.webkit.WebView

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import kotlinx.coroutines.launch

import benefit.BenefitTabs.BenefitTab
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel.EventBenefitTabsIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeActionBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenCartIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.OpenNoticeIntent
import mvi.ViewIntent
import kr.co.valrazo.designsystem.component.bottomBar.BottomBarHeight
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberNewPermissionSnackBarState
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.TabPriority
import kr.co.valrazo.designsystem.component.tab.hdsTabGroupWithPriority
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.topBar.HDSTopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent

import palette.backgroundColor

import kr.co.dralero.valrazo.R

/**
 * The same EventBenefitTabsViewModel is handed to both the pager and the snackbar, so they share
 * one snackBarState and tab state rather than each resolving its own default.
 */
@Composable
fun EventBenefitScreen(
    eventBenefitViewModel: EventBenefitTabsViewModel = hiltViewModel(),
    topBarViewModel: HomeActionBarViewModel,
    webView: WebView,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
    ) {
        EventBenefitTopBar(topBarViewModel)
        // The view model goes in both as an object and as a processIntent reference; both paths
        // reach the same method, and only page-change reports use the reference.
        EventBenefitPager(webView, eventBenefitViewModel, eventBenefitViewModel::processIntent)
        EventBenefitSnackBar(eventBenefitViewModel)
    }
}

@Composable
fun EventBenefitTopBar(topBarViewModel: HomeActionBarViewModel) {
    // The Boolean from isLoadingFlow decides whether the notification icon gets its badge; the
    // cart count is passed to the cart icon unchanged.
    val hasNewNotification by topBarViewModel.isLoadingFlow.collectAsStateWithLifecycle()
    val cartBadge by topBarViewModel.cartCountFlow.collectAsStateWithLifecycle()

    HDSTopBar(
        title = TopBarComponent.Title.Text(stringResource(R.string.benefit_title)),
        notificationIcon = TopBarComponent.Icon.Notification(
            // "N" marks unread notifications
            badge = if (hasNewNotification) "N" else null,
            onClick = { topBarViewModel.processIntent(OpenNoticeIntent) },
        ),
        cartIcon = TopBarComponent.Icon.Cart(
            badge = cartBadge,
            onClick = { topBarViewModel.processIntent(OpenCartIntent) },
        ),
    )
}

/**
 * Shows a message from snackBarState at most once per distinct key. It composes nothing while the
 * message is empty.
 */
@Composable
fun EventBenefitSnackBar(
    eventBenefitViewModel: EventBenefitTabsViewModel = hiltViewModel(),
) {
    val snackBarState by eventBenefitViewModel.snackBarState.collectAsStateWithLifecycle()

    // An empty message removes this branch from composition, which drops the remembered host state
    // and lastTimestamp, so the next non-empty message starts again from a key of 0.
    if (snackBarState.message.isNotEmpty()) {
        val hostState = rememberNewPermissionSnackBarState()
        val shownSnackBar = remember { mutableStateOf(snackBarState) }
        val scope = rememberCoroutineScope()

        HDSSnackBar(
            text = snackBarState.message,
            icon = snackBarState.icon,
            state = hostState,
            bottomMargin = BottomBarHeight,
        )

        // Example: lastTimestamp starts at 0 and a state arrives with key 42; they differ, so 42
        // is stored and show() runs. Recompositions with key 42 skip it. A state whose key is 0
        // matches the starting value and does not call show().
        val lastTimestamp = remember { mutableStateOf(0L) }
        // Show the snackbar only once for each new timestamp
        if (lastTimestamp.value != snackBarState.key) {
            // The key is stored before show() so that a recomposition during the show sees it as
            // already handled.
            lastTimestamp.value = snackBarState.key
            shownSnackBar.value = snackBarState
            hostState.show()
        }
    }
}

/**
 * Renders the tab group and pager for uiState.tabs and maps each tab type to its page composable.
 * It routes tab clicks, page changes and scroll-top effects to the view model or to the matching
 * scroll state.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EventBenefitPager(
    webView: WebView,
    eventBenefitViewModel: EventBenefitTabsViewModel = hiltViewModel(),
    dispatchIntent: (ViewIntent) -> Unit,
) {

    // Collect UI States and Events
    val uiState by eventBenefitViewModel.tabsState.collectAsStateWithLifecycle()
    val totalScrollTopEvent by eventBenefitViewModel.scrollState.collectAsStateWithLifecycle()
    // Passed to the free trial page through a getter lambda, so that page reads the current value
    // when it calls it.
    val reviewBanner by eventBenefitViewModel.selectedUi.collectAsStateWithLifecycle()

    // The TOTAL page scrolls with a plain ScrollState and the list pages use LazyListState.
    // Keeping them here lets tab clicks and effects reset them even when their page is not
    // composed.
    val totalScrollState = rememberScrollState(0)
    val freeTrialScrollState = rememberLazyListState(0)
    val pointScrollState = rememberLazyListState(0)
    val promotionScrollState = rememberLazyListState(0)
    val eventScrollState = rememberLazyListState(0)

    // remember with no keys keeps one lambda instance across recompositions, so the free trial
    // page gets the same callback objects each time.
    val freeTrialReviewBannerImpression: () -> Unit = remember {
        {
            eventBenefitViewModel.processIntent(intent = EventBenefitTabsIntent.ImpressionReviewBanner)
        }
    }
    val freeTrialReviewBannerClick: () -> Unit = remember {
        {
            eventBenefitViewModel.processIntent(intent = EventBenefitTabsIntent.ClickReviewBanner)
        }
    }

    // With no tabs, no tab group, pager or effects are composed.
    if (uiState.tabs.isNotEmpty()) {
        val scope = rememberCoroutineScope()
        val tabs = uiState.tabs
        val selectedTabIndex = uiState.selectedTabIndex
        val tabItems = tabs.map { TabItem(it.title) }
        // A new tab list recreates the pager state
        val pagerState = key(tabs) {
            // initialPage applies only when this state is created, which happens on first
            // composition or when tabs changes. Later selection changes are applied by the
            // LaunchedEffect at the end.
            rememberPagerState(
                initialPage = selectedTabIndex,
                pageCount = { tabs.size },
            )
        }

        // A click sends ExposeBenefitTab for the clicked tab, jumps the pager to it and, for most
        // types, scrolls that tab's content to the top. Example: index 2 holding POINT jumps to
        // page 2 and animates pointScrollState to item 0. The pager jump and the list scroll run
        // as separate coroutines.
        fun onTabClick(index: Int) {
            eventBenefitViewModel.processIntent(
                intent = EventBenefitTabsIntent.ExposeBenefitTab(tabs[index].type)
            )
            // scrollToPage jumps with no animation. The resulting page change is then reported by
            // the snapshotFlow effect below.
            scope.launch {
                pagerState.scrollToPage(index)
            }
            when (tabs[index].type) {
                BenefitTab.TOTAL -> {
                    scope.launch {
                        totalScrollState.animateScrollTo(0)
                    }
                }
                BenefitTab.FREE_TRIAL -> {
                    scope.launch {
                        freeTrialScrollState.animateScrollToItem(0)
                    }
                }
                BenefitTab.POINT -> scope.launch {
                    pointScrollState.animateScrollToItem(0)
                }
                BenefitTab.PROMOTION -> scope.launch {
                    promotionScrollState.animateScrollToItem(0)
                }
                BenefitTab.EVENT -> scope.launch {
                    eventScrollState.animateScrollToItem(0)
                }
                BenefitTab.COUPON -> {
                    // 쿠폰탭은 스크롤 상단으로 이동 로직 적용 X
                }
                else -> {}
            }
        }

        // The highlighted tab comes from uiState, not from pagerState, so it moves only once the
        // view model's selectedTabIndex changes.
        hdsTabGroupWithPriority(
            tabs = tabItems,
            selectedTabIndex = selectedTabIndex,
            priority = TabPriority.PRIMARY,
            type = TabScrollMode.SCROLLABLE,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            onTabClicked = ::onTabClick,
        )

        // Page keys come from each tab's key, so a page keeps its identity by tab rather than by
        // position when the list changes.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { index -> tabs[index].key }
        ) { page ->
            when (tabs[page].type) {
                // Each page gets the pager state and an onPageChanged callback that maps a page
                // index to its tab type and sends ExposeBenefitTab. The callback's page parameter
                // shadows the pager's page.
                BenefitTab.TOTAL -> {
                    EventBenefitTotalItem(
                        scrollState = totalScrollState,
                        pagerState = pagerState,
                        onPageChanged = { page ->
                            eventBenefitViewModel.processIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTab(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                BenefitTab.FREE_TRIAL -> {
                    // Banner impressions and clicks go through the remembered lambdas declared
                    // above.
                    EventBenefitFreeTrial(
                        lazyListScrollState = freeTrialScrollState,
                        pagerState = pagerState,
                        getReviewBanner = { reviewBanner },
                        onReviewBannerClick = freeTrialReviewBannerClick,
                        onReviewBannerImpression = freeTrialReviewBannerImpression,
                        onPageChanged = { page ->
                            eventBenefitViewModel.processIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTab(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                BenefitTab.POINT -> {
                    EventBenefitPointItem(
                        lazyListScrollState = pointScrollState,
                        pagerState = pagerState,
                        onPageChanged = { page ->
                            if (tabs.size > page) {
                                eventBenefitViewModel.processIntent(
                                    intent = EventBenefitTabsIntent.ExposeBenefitTab(
                                        tabs[page].type
                                    )
                                )
                            }
                        },
                    )
                }
                BenefitTab.COUPON -> {
                    // The coupon page gets the WebView passed into EventBenefitScreen and has no
                    // scroll state, which matches the tab click doing nothing for COUPON.
                    EventBenefitCouponItem(
                        pagerState = pagerState,
                        webView = webView,
                        onPageChanged = { page ->
                            eventBenefitViewModel.processIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTab(
                                    tabs[page].type
                                )
                            )
                        },
                    )
                }
                BenefitTab.PROMOTION -> {
                    EventBenefitPromotionItem(
                        lazyListScrollState = promotionScrollState,
                        pagerState = pagerState,
                        onPageChanged = { page ->
                            eventBenefitViewModel.processIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTab(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                BenefitTab.EVENT -> {
                    EventBenefitEventItem(
                        lazyListScrollState = eventScrollState,
                        pagerState = pagerState,
                        onPageChanged = { page ->
                            eventBenefitViewModel.processIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTab(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                else -> {}
            }
        }

        // Report every page change
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page when collection starts and again on each change.
            // Each value goes out as SelectEventBenefitTab. Keying on pagerState restarts this
            // collection when the pager state is recreated.
            snapshotFlow { pagerState.currentPage }
                .collect { currentPage ->
                    dispatchIntent(EventBenefitTabsIntent.SelectEventBenefitTab(currentPage))
                }
        }

        // Scroll the total tab to the top when the scroll-top event arrives
        LaunchedEffect(totalScrollTopEvent) {
            // The effect restarts only when the collected value changes. StateFlow does not
            // re-emit an equal value, so the same ScrollTop twice in a row scrolls only once.
            if (totalScrollTopEvent is EventBenefitTabsViewModel.ScrollEffect.ScrollTop) {
                scope.launch { totalScrollState.animateScrollTo(0) }
            }
        }

        // Sync Tab and Pager States
        LaunchedEffect(selectedTabIndex) {
            // Restarts on each new selectedTabIndex and jumps the pager there. If the pager is
            // already on that page, nothing moves, so a report from the flow above that comes back
            // as the same index does not loop.
            pagerState.scrollToPage(selectedTabIndex)
        }
    }
}
