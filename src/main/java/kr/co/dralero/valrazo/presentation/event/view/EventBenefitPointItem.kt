/*
 * Shows the event screen's benefit-point tab as a scrolling list: an optional user point banner, a
 * fixed item, then the paged point entries followed by a closing item, or a single empty-state
 * item when there are none. Loading comes from LiveData, while the user point and the paging flow
 * come from StateFlows on EventPointViewModel. Every click, impression and lifecycle step goes
 * back to the view model as a UiIntent. Horizontal drags on the list are handed to the pager so a
 * swipe changes tabs.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel.BenefitPoint
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel.UiIntent
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventPointViewModel.UserPoint
import kr.co.dralero.valrazo.presentation.view.compose.AnimatedLazyHDSFAButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.foundation.shadow.Shadow
import kr.co.valrazo.designsystem.foundation.spacing.HDSSpacer
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import direction.ShadowDirection

@Composable
fun EventBenefitPointItem(
    lazyListScrollState: LazyListState = rememberLazyListState(),
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
    eventBenefitPointViewModel: EventPointViewModel = viewModel(),
) {
    val isLoading: State<Boolean?> = eventBenefitPointViewModel.isLoadingLive.observeAsState()
    val userPoint: State<UserPoint> = eventBenefitPointViewModel.userPointStateFlow.collectAsStateWithLifecycle()
    val pagingPoints: State<BenefitPoint> = eventBenefitPointViewModel.benefitPointStateFlow.collectAsStateWithLifecycle()

    val benefitPoints = pagingPoints.value.benefitPoints.collectAsLazyPagingItems()
    val isError = benefitPoints.loadState.refresh is LoadState.Error
    // Refresh is always one of these three LoadState kinds, so this reduces to itemCount being
    // zero. A loading, failed or finished refresh with no items therefore shows the empty-state
    // item.
    val isEmptyList = (benefitPoints.loadState.refresh is LoadState.NotLoading || benefitPoints.loadState.refresh is LoadState.Loading || isError) && benefitPoints.itemCount == 0

    // remember has no keys, so the lambda keeps the view model from the first composition. A click
    // sends the click intent first and the deep-link intent second.
    val pointClick: (String, String, Int, Int) -> Unit = remember {
        { deepLink, tabName, couponId, rankIndex ->
            eventBenefitPointViewModel.processIntent(UiIntent.ClickPoint(tabName, couponId, rankIndex))
            eventBenefitPointViewModel.processIntent(UiIntent.OpenDeepLink(deepLink))
        }
    }
    val pointImpression: (String, Int, Int) -> Unit = remember {
        { tabName, couponId, rankIndex ->
            eventBenefitPointViewModel.processIntent(UiIntent.ImpressionPoint(tabName, couponId, rankIndex))
        }
    }
    // Sends the back intent and then the close intent, in that order.
    val pointHistoryClick: () -> Unit = remember {
        {
            eventBenefitPointViewModel.processIntent(UiIntent.BackIntent)
            eventBenefitPointViewModel.processIntent(UiIntent.CloseIntent)
        }
    }

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // derivedStateOf limits recomposition to moments when canScrollBackward flips, not every
        // scroll offset. The value is true whenever the list is away from its top.
        val isScrollingUp by remember { derivedStateOf { lazyListScrollState.canScrollBackward } }
        val loadingState = remember { LoadingSpinnerState() }
        // constraints.maxWidth comes from the BoxWithConstraints scope, so the gesture modifier
        // gets the container width.
        val scrollModifier = Modifier.detectHorizontalGestures(pagerState, constraints.maxWidth, onPageChanged)

        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .then(scrollModifier),
            state = lazyListScrollState
        ) {
            item {
                HDSSpacer(SpacingToken.SPACING_20)
                // A point of -1 hides the banner. The banner takes a lambda, so it reads the point
                // itself when it needs the value.
                if (userPoint.value.point.value != -1) {
                    UserPointBanner({ userPoint.value.point.value }, pointHistoryClick)
                }
            }

            item(content = EventBenefitPointSingletons.lambda_1)

            if (!isEmptyList) {
                // Each field is passed as a lambda that indexes into the paging items. Indexing
                // with get also tells Paging which position is on screen, so it can fetch further
                // pages.
                items(benefitPoints.itemCount) { index ->
                    HDSSpacer(SpacingToken.SPACING_12)
                    PointItem(
                        pointId = { benefitPoints[index]!!.id },
                        deepLink = { benefitPoints[index]!!.deepLink },
                        imageUrl = { benefitPoints[index]!!.imageUrl },
                        title = { benefitPoints[index]!!.title },
                        subTitle = { benefitPoints[index]!!.subTitle },
                        pointClick = pointClick,
                        pointImpression = pointImpression,
                        tabName = "포인트",
                        index = index
                    )
                    HDSSpacer(SpacingToken.SPACING_12)
                }
                item(content = EventBenefitPointSingletons.lambda_2)
            } else {
                item(content = EventBenefitPointSingletons.lambda_3)
            }
        }

        // The shadow and the floating button both show only while the list is scrolled away from
        // its top.
        if (isScrollingUp == true) {
            Shadow(direction = ShadowDirection.TOP)
        }

        AnimatedLazyHDSFAButton(isHDSFAButtonVisible = isScrollingUp == true, lazyListState = lazyListScrollState)

        LoadingSpinner(state = loadingState, modifier = Modifier.fillMaxSize())

        val isLoadingValue = isLoading.value
        // The effect is keyed on the loading value, so it restarts on each change. The spinner
        // shows only for true and hides for false or for null, which is the value before the
        // LiveData first emits.
        LaunchedEffect(isLoadingValue) {
            if (isLoading.value == true) loadingState.show() else loadingState.hide()
        }
    }

    // The Unit key registers this once, so the reset intent is sent when the screen leaves
    // composition.
    DisposableEffect(key1 = Unit) {
        onDispose {
            eventBenefitPointViewModel.processIntent(UiIntent.ResetIntent)
        }
    }

    // Runs once on first composition and sends the impression, load and reload intents in this
    // order.
    LaunchedEffect(key1 = Unit) {
        eventBenefitPointViewModel.processIntent(UiIntent.ImpressionPointBraze("point"))
        eventBenefitPointViewModel.processIntent(UiIntent.LoadIntent)
        eventBenefitPointViewModel.processIntent(UiIntent.ReloadIntent)
    }
}
