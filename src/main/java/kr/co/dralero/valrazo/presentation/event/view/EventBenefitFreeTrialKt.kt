package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import banner.ReviewBanner
import direction.ShadowDirection
import icon.IconSet
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitFreeTrialViewModel
import kr.co.dralero.valrazo.presentation.view.compose.AnimatedScrollToTopButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.foundation.shadow.Shadow
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyStatePosition
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateTemplate
import model.EventStatus
import model.FreeTrialReviewBanner

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EventBenefitFreeTrial(
    lazyListScrollState: LazyListState = rememberLazyListState(),
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
    getReviewBanner: () -> FreeTrialReviewBanner?,
    onReviewBannerClick: () -> Unit,
    onReviewBannerImpression: () -> Unit,
    eventBenefitFreeTrialViewModel: EventBenefitFreeTrialViewModel = hiltViewModel()
) {
    // observeAsState with no initial value gives null before the first emission.
    val isLoading by eventBenefitFreeTrialViewModel.loadingLiveData().observeAsState()
    val freeTrialCategory by eventBenefitFreeTrialViewModel.getCategoriesStateFlow().collectAsStateWithLifecycle()
    val eventStatus by eventBenefitFreeTrialViewModel.getUiStateFlow().collectAsStateWithLifecycle()
    val eventState by eventBenefitFreeTrialViewModel.getEventStateFlow().collectAsStateWithLifecycle()
    val events = eventState.events.collectAsLazyPagingItems()
    val changedEventStatus by eventBenefitFreeTrialViewModel.getEventStatusStateFlow().collectAsStateWithLifecycle()

    // The list counts as empty only once the first load has finished or failed without items.
    val isRefreshError = events.loadState.refresh is LoadState.Error
    // While the refresh is still Loading with zero items, this stays false, so the empty state is
    // not shown mid-load.
    val isEmptyList = (events.loadState.refresh is LoadState.NotLoading || isRefreshError) && events.itemCount == 0

    // With no remember keys, this lambda is built once per entry into composition and keeps the
    // view model it captured then.
    val tabClick: (filterType: String, index: Int) -> Unit = remember {
        { filterType, index ->
            eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.ClickCategoryIntent(filterType))
            eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.SelectFreeTrialCategoryIntent(index))
        }
    }
    val chipClick: (statusOption: String, index: Int) -> Unit = remember {
        { statusOption, index ->
            eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.ClickStatusOptionIntent(statusOption))
            eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.SelectEventStateIntent(index))
        }
    }
    val eventClick: (tabName: String, index: Int, eventId: Int) -> Unit = remember {
        { tabName, index, eventId ->
            eventBenefitFreeTrialViewModel.dispatch(
                EventBenefitFreeTrialViewModel.ViewIntent.ClickFreeTrialIntent(
                    tabName, index, eventId
                )
            )
            eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.GoToEventContentIntent(index))
        }
    }
    val eventImpression: (tabName: String, index: Int, eventId: Int) -> Unit = remember {
        { tabName, index, eventId ->
            eventBenefitFreeTrialViewModel.dispatch(
                EventBenefitFreeTrialViewModel.ViewIntent.ImpressionFreeTrialIntent(
                    tabName, index, eventId
                )
            )
        }
    }
    // Nothing is drawn until categories arrive; the effects below still run, and
    // LoadCategoriesIntent is what fills them.
    if (freeTrialCategory.categories.isNotEmpty()) {
        BoxWithConstraints(modifier = Modifier.fillMaxSize())
        {
            // derivedStateOf makes readers recompose only when the boolean flips, not on every
            // scroll offset change.
            val canScrollBackward by remember {
                derivedStateOf {
                    lazyListScrollState.canScrollBackward
                }
            }
            val loadingState = remember {
                LoadingSpinnerState()
            }
            // Horizontal swipes on the whole list turn pager pages, judged against the box width
            // in pixels.
            val swipeModifier = Modifier.detectHorizontalGestures(
                pagerState,
                constraints.maxWidth,
                onPageChanged
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize().then(swipeModifier),
                state = lazyListScrollState
            ) {
                // The tabs stay pinned at the top; the shadow appears only once the list has
                // scrolled off its first position.
                stickyHeader {
                    FreeTrialCategoryTabs(
                        { freeTrialCategory.selectedIndex },
                        { freeTrialCategory.categories.map { it.freeTrialTabName } },
                        tabClick
                    )
                    if (canScrollBackward) {
                        Shadow(ShadowDirection.TOP)
                    }
                }
                item {
                    EventStatusChips(
                        { eventStatus.options },
                        { eventStatus.selectedIndex },
                        chipClick
                    )
                    Spacing(SpacingToken.SPACING_8)
                }
                if (!isEmptyList) {
                    // The banner is read while the list is built, and shown only for the
                    // free-trial category on a non-empty list.
                    val banner = getReviewBanner()
                    if (banner != null && freeTrialCategory.isFreeTrial()) {
                        item {
                            ReviewBanner(
                                { banner },
                                onReviewBannerClick,
                                onReviewBannerImpression,
                            )
                        }
                    }

                    // Each getter reads events[index] only when called, which also lets paging
                    // load more near that index; the !! requires a loaded item there.
                    items(events.itemCount) { index ->
                        BenefitEvent(
                            index = index,
                            impressionSection = "무료체험",
                            getEventItemId = { events[index]!!.id() },
                            getEventImageUrl = { events[index]!!.imageUrl() },
                            getEventStatus = {
                                changedEventStatus.changedStatuses.getOrDefault(
                                    events[index]!!.id(),
                                    events[index]!!.status()
                                )
                            },
                            getLabel = { events[index]!!.eventInfo.statusLabel() },
                            getTitle = { events[index]!!.title() },
                            onEventBannerClick = eventClick,
                            onEventBannerImpression = eventImpression,
                        )
                        Spacing(SpacingToken.SPACING_20)
                    }
                    item {
                        Spacer(modifier = Modifier.height(80.dp))
                    }
                } else {
                    item {
                        EmptyStateTemplate(
                            stringResource(
                                if (eventStatus.options[eventStatus.selectedIndex] == EventStatus.IN_PROGRESS) {
                                    R.string.free_trial_in_progress_empty_title
                                } else {
                                    R.string.free_trial_terminated_empty_title
                                }
                            ),
                            stringResource(R.string.empty_description),
                            position = EmptyStatePosition.Top,
                            icon = IconSet.Type.InfoLine,
                        )
                    }
                }
            }
            // Declared after the LazyColumn, so the button and spinner are drawn above the list in
            // the box.
            AnimatedScrollToTopButton(
                canScrollBackward,
                lazyListScrollState,
            )
            LoadingSpinner(
                loadingState,
                Modifier.fillMaxSize()
            )
            // isLoading is null until the LiveData emits, and null hides the spinner just like
            // false.
            LaunchedEffect(isLoading) {
                if (isLoading == true) {
                    loadingState.show()
                } else {
                    loadingState.hide()
                }
            }
        }
    }
    // RefreshIntent is dispatched when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.RefreshIntent)
        }
    }
    // Keyed on Unit, this runs once per entry into composition: the impression is sent first, then
    // categories are requested.
    LaunchedEffect(key1 = Unit) {
        eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.ImpressionFreeTrialBrazeIntent("free_trial"))
        eventBenefitFreeTrialViewModel.dispatch(EventBenefitFreeTrialViewModel.ViewIntent.LoadCategoriesIntent)
    }
}
