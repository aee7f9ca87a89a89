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

import benefitdomain.EventBenefit.BenefitTab
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitTabsViewModel.EventBenefitTabsIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.CartClickIntent
import kr.co.dralero.valrazo.presentation.home.viewmodel.HomeTopBarViewModel
import kr.co.dralero.valrazo.presentation.home.viewmodel.NotificationClickIntent
import kr.co.dralero.valrazo.presentation.model.ViewIntent
import kr.co.valrazo.designsystem.component.bottomBar.BottomBarHeight
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberHDSSnackBarState
import kr.co.valrazo.designsystem.component.tab.HDSTabGroup
import kr.co.valrazo.designsystem.component.tab.HDSTabItem
import kr.co.valrazo.designsystem.component.tab.HDSTabStyle
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.topBar.HDSTopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent

import palette.screenBackgroundColor

import resource.R

@Composable
fun EventBenefitScreen(
    eventBenefitViewModel: EventBenefitTabsViewModel = hiltViewModel(),
    topBarViewModel: HomeTopBarViewModel,
    webView: WebView,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor)
    ) {
        EventBenefitTopBar(topBarViewModel)
        EventBenefitPager(webView, eventBenefitViewModel, eventBenefitViewModel::dispatchIntent)
        EventBenefitSnackBar(eventBenefitViewModel)
    }
}

@Composable
fun EventBenefitTopBar(topBarViewModel: HomeTopBarViewModel) {
    val hasNewNotification by topBarViewModel.hasNewNotification.collectAsStateWithLifecycle()
    val cartBadge by topBarViewModel.cartBadge.collectAsStateWithLifecycle()

    HDSTopBar(
        title = TopBarComponent.Title.Text(stringResource(R.string.benefit_title)),
        notificationIcon = TopBarComponent.Icon.Notification(
            // "N" marks unread notifications
            badge = if (hasNewNotification) "N" else null,
            onClick = { topBarViewModel.dispatchIntent(NotificationClickIntent) },
        ),
        cartIcon = TopBarComponent.Icon.Cart(
            badge = cartBadge,
            onClick = { topBarViewModel.dispatchIntent(CartClickIntent) },
        ),
    )
}

@Composable
fun EventBenefitSnackBar(
    eventBenefitViewModel: EventBenefitTabsViewModel = hiltViewModel(),
) {
    val snackBarState by eventBenefitViewModel.snackBarState.collectAsStateWithLifecycle()

    // Nothing is composed, and no remembered state is kept, while the message is empty.
    if (snackBarState.message.isNotEmpty()) {
        val hostState = rememberHDSSnackBarState()
        val shownSnackBar = remember { mutableStateOf(snackBarState) }
        val scope = rememberCoroutineScope()

        HDSSnackBar(
            message = snackBarState.message,
            type = snackBarState.type,
            state = hostState,
            bottomPadding = BottomBarHeight,
        )

        // Starts at 0, so a snackbar state whose timestamp is 0 is never shown. This lives inside
        // the non-empty branch and is dropped when the message turns empty, so the next message
        // shows even if its timestamp was seen before.
        val lastTimestamp = remember { mutableStateOf(0L) }
        // Show the snackbar only once for each new timestamp
        if (lastTimestamp.value != snackBarState.timestamp) {
            lastTimestamp.value = snackBarState.timestamp
            shownSnackBar.value = snackBarState
            hostState.show(scope)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EventBenefitPager(
    webView: WebView,
    eventBenefitViewModel: EventBenefitTabsViewModel = hiltViewModel(),
    dispatchIntent: (ViewIntent) -> Unit,
) {

    // Collect UI States and Events
    val uiState by eventBenefitViewModel.uiState.collectAsStateWithLifecycle()
    val totalScrollTopEvent by eventBenefitViewModel.totalScrollTopEvent.collectAsStateWithLifecycle()
    val reviewBanner by eventBenefitViewModel.reviewBanner.collectAsStateWithLifecycle()

    // Created outside key(tabs), so each tab's scroll position survives its page leaving
    // composition and a new tab list. The total tab uses a plain ScrollState, hence
    // animateScrollTo rather than animateScrollToItem.
    val totalScrollState = rememberScrollState(0)
    val freeTrialScrollState = rememberLazyListState(0)
    val pointScrollState = rememberLazyListState(0)
    val promotionScrollState = rememberLazyListState(0)
    val eventScrollState = rememberLazyListState(0)

    // remember without keys keeps one lambda instance for this composable's lifetime, bound to the
    // view model passed on first composition.
    val freeTrialReviewBannerImpression: () -> Unit = remember {
        {
            eventBenefitViewModel.dispatchIntent(intent = EventBenefitTabsIntent.ImpressionReviewBannerIntent)
        }
    }
    val freeTrialReviewBannerClick: () -> Unit = remember {
        {
            eventBenefitViewModel.dispatchIntent(intent = EventBenefitTabsIntent.ClickReviewBannerIntent)
        }
    }

    // Until tabs arrive there is no tab group, pager or effect, so no page change is reported.
    if (uiState.tabs.isNotEmpty()) {
        val scope = rememberCoroutineScope()
        val tabs = uiState.tabs
        val selectedTabIndex = uiState.selectedTabIndex
        val tabItems = tabs.map { HDSTabItem(it.title) }
        // A new tab list recreates the pager state
        val pagerState = key(tabs) {
            // initialPage is read only when this state is created. Later changes to
            // selectedTabIndex reach the pager through the sync effect at the bottom.
            rememberPagerState(
                initialPage = selectedTabIndex,
                pageCount = { tabs.size },
            )
        }

        // index must be within tabs. The highlighted tab still comes from
        // uiState.selectedTabIndex, not from this click. The pager jump and the list scroll run in
        // separate coroutines, so they happen together. Clicking the current tab still scrolls its
        // list back to the top.
        fun onTabClick(index: Int) {
            eventBenefitViewModel.dispatchIntent(
                intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(tabs[index].type)
            )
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

        HDSTabGroup(
            items = tabItems,
            selectedTabIndex = selectedTabIndex,
            style = HDSTabStyle.PRIMARY,
            tabScrollMode = TabScrollMode.SCROLLABLE,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            onTabClick = ::onTabClick,
        )

        // Pages are identified by tab key, so a page keeps its saved state when tabs are
        // reordered.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { index -> tabs[index].key }
        ) { page ->
            when (tabs[page].type) {
                BenefitTab.TOTAL -> {
                    EventBenefitTotalItem(
                        lazyListState = totalScrollState,
                        pagerState = pagerState,
                        onExposeTab = { page ->
                            eventBenefitViewModel.dispatchIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                BenefitTab.FREE_TRIAL -> {
                    EventFreeTrial(
                        lazyListState = freeTrialScrollState,
                        pagerState = pagerState,
                        getReviewBanner = { reviewBanner },
                        onClickReviewBanner = freeTrialReviewBannerClick,
                        onImpressionReviewBanner = freeTrialReviewBannerImpression,
                        onExposeTab = { page ->
                            eventBenefitViewModel.dispatchIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                BenefitTab.POINT -> {
                    EventBenefitPointItem(
                        lazyListState = pointScrollState,
                        pagerState = pagerState,
                        onExposeTab = { page ->
                            if (tabs.size > page) {
                                eventBenefitViewModel.dispatchIntent(
                                    intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(
                                        tabs[page].type
                                    )
                                )
                            }
                        },
                    )
                }
                BenefitTab.COUPON -> {
                    EventBenefitCouponItem(
                        pagerState = pagerState,
                        webView = webView,
                        onExposeTab = { page ->
                            eventBenefitViewModel.dispatchIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(
                                    tabs[page].type
                                )
                            )
                        },
                    )
                }
                BenefitTab.PROMOTION -> {
                    EventBenefitPromotionItem(
                        lazyListState = promotionScrollState,
                        pagerState = pagerState,
                        onExposeTab = { page ->
                            eventBenefitViewModel.dispatchIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(
                                    tabs[page].type
                                )
                            )
                        }
                    )
                }
                BenefitTab.EVENT -> {
                    EventBenefitEventItem(
                        lazyListState = eventScrollState,
                        pagerState = pagerState,
                        onExposeTab = { page ->
                            eventBenefitViewModel.dispatchIntent(
                                intent = EventBenefitTabsIntent.ExposeBenefitTabIntent(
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
            // snapshotFlow emits the current page once at start and then only when it changes.
            // Each new pager state (from a new tab list) therefore reports its starting page
            // again.
            snapshotFlow { pagerState.currentPage }
                .collect { currentPage ->
                    dispatchIntent(EventBenefitTabsIntent.PageChangedIntent(currentPage))
                }
        }

        // Scroll the total tab to the top when the scroll-top event arrives
        LaunchedEffect(totalScrollTopEvent) {
            if (totalScrollTopEvent is EventBenefitTabsViewModel.ScrollEffect.ScrollTopEffect) {
                // The scroll runs in the composition scope, so a newer event that restarts this
                // effect does not cancel it. The effect reruns only when the event value changes,
                // so a repeated equal event does not scroll again.
                scope.launch { totalScrollState.animateScrollTo(0) }
            }
        }

        // Sync Tab and Pager States
        LaunchedEffect(selectedTabIndex) {
            // Keyed only on the index, so a new tab list with the same selected index does not
            // rerun this, and the recreated pager state relies on its initialPage instead. This
            // jump is instant, with no animation.
            pagerState.scrollToPage(selectedTabIndex)
        }
    }
}
