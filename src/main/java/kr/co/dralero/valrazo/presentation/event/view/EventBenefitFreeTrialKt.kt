/*
 * Renders the free-trial event screen from EventBenefitFreeTrialViewModel state. Categories,
 * status chips, a paged event list and per-event status overrides are collected as Compose state,
 * and user actions go back to the view model as ViewIntent objects through processIntent. Nothing
 * is drawn while the category list is empty. LoadCategories is sent when the composable enters
 * composition and Refresh when it leaves. A LazyColumn shows a pinned category tab row, a status
 * chip row, then either an optional review banner with event cards or an empty state, with a
 * scroll-to-top button and a loading spinner layered in the same box.
 */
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
import icon.IconPainterSource
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitFreeTrialViewModel
import kr.co.dralero.valrazo.presentation.view.compose.AnimatedLazyHDSFAButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.foundation.shadow.Shadow
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import ad.event.dto.EventStatus
import model.FreeTrialReviewBanner

/**
 * Page swipes are handed to pagerState and onPageChanged through a gesture modifier rather than
 * paged here; the review banner is supplied by the caller, which also handles its clicks and
 * impressions.
 */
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
    // isLoading comes from LiveData and is null until the first value arrives; the effect below
    // treats null like false and hides the spinner.
    val isLoading by eventBenefitFreeTrialViewModel.isLoadingLive.observeAsState()
    val freeTrialCategory by eventBenefitFreeTrialViewModel.categoriesStateFlow.collectAsStateWithLifecycle()
    val eventStatus by eventBenefitFreeTrialViewModel.eventsStateFlow.collectAsStateWithLifecycle()
    val eventState by eventBenefitFreeTrialViewModel.eventStateFlow.collectAsStateWithLifecycle()
    val events = eventState.events.collectAsLazyPagingItems()
    val changedEventStatus by eventBenefitFreeTrialViewModel.eventStatusStateFlow.collectAsStateWithLifecycle()

    // The list counts as empty only once the first load has finished or failed without items.
    val isRefreshError = events.loadState.refresh is LoadState.Error
    // For example, while refresh is still Loading with 0 items, this stays false, so the list
    // branch renders with no cards instead of briefly showing the empty state.
    val isEmptyList = (events.loadState.refresh is LoadState.NotLoading || isRefreshError) && events.itemCount == 0

    // remember has no keys, so each handler captures the view model from the first composition.
    // The click-logging intent is sent before the selection intent.
    val tabClick: (filterType: String, index: Int) -> Unit = remember {
        { filterType, index ->
            eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.ClickCategory(filterType))
            eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.SelectFreeTrialCategory(index))
        }
    }
    val chipClick: (statusOption: String, index: Int) -> Unit = remember {
        { statusOption, index ->
            eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.ClickStatusOption(statusOption))
            eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.SelectEventState(index))
        }
    }
    // A card click sends the logging intent with tab name, position and id, then GoToEventContent
    // with only the list index.
    val eventClick: (tabName: String, index: Int, eventId: Int) -> Unit = remember {
        { tabName, index, eventId ->
            eventBenefitFreeTrialViewModel.processIntent(
                EventBenefitFreeTrialViewModel.ViewIntent.ClickFreeTrial(
                    tabName, index, eventId
                )
            )
            eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.GoToEventContent(index))
        }
    }
    val eventImpression: (tabName: String, index: Int, eventId: Int) -> Unit = remember {
        { tabName, index, eventId ->
            eventBenefitFreeTrialViewModel.processIntent(
                EventBenefitFreeTrialViewModel.ViewIntent.ImpressionFreeTrial(
                    tabName, index, eventId
                )
            )
        }
    }
    // The box and everything in it appear only after the categories are non-empty; the two effects
    // at the bottom sit outside this check, so they run even while nothing is shown.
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
            // Kept across recompositions so show and hide calls from the effect act on the same
            // spinner state.
            val loadingState = remember {
                LoadingSpinnerState()
            }
            // constraints.maxWidth is the box's maximum width in pixels, taken from
            // BoxWithConstraints.
            val swipeModifier = Modifier.detectHorizontalGestures(
                pagerState,
                constraints.maxWidth,
                onPageChanged
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize().then(swipeModifier),
                state = lazyListScrollState
            ) {
                // The tab row stays pinned while the list scrolls; the top shadow appears only
                // once the list has moved away from its first position.
                stickyHeader {
                    // Values are passed as lambdas so the tab row reads the selected index and
                    // names when it draws.
                    EventTab(
                        { freeTrialCategory.selectedIndex },
                        { freeTrialCategory.categories.map { it.name } },
                        tabClick
                    )
                    if (canScrollBackward) {
                        Shadow(ShadowDirection.TOP)
                    }
                }
                item {
                    EventStateChip(
                        { eventStatus.pages },
                        { eventStatus.selectedIndex },
                        chipClick
                    )
                    Spacing(SpacingToken.SPACING_8)
                }
                if (!isEmptyList) {
                    // The banner is fetched again each time the list content is rebuilt, and it is
                    // shown only for the category that reports isFreeTrial.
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

                    // One card per loaded paging slot. Each field lambda reads events[index] when
                    // the card uses it. The status first looks up an override by event id and
                    // falls back to the item's own status: with overrides {12 to X}, event 12
                    // shows X and every other event shows its stored status.
                    items(events.itemCount) { index ->
                        BenefitEvent(
                            index = index,
                            tabName = "무료체험",
                            eventId = { events[index]!!.id },
                            imageUrl = { events[index]!!.imageUrl },
                            eventStatus = {
                                changedEventStatus.eventStatus.getOrDefault(
                                    events[index]!!.id,
                                    events[index]!!.status
                                )
                            },
                            subCategoryName = { events[index]!!.eventInfo },
                            endDate = { events[index]!!.title },
                            eventClick = eventClick,
                            eventImpression = eventImpression,
                        )
                        // 20dp gap after each card.
                        Spacing(SpacingToken.SPACING_20)
                    }
                    // Adds 80dp of blank room after the last card.
                    item {
                        Spacer(modifier = Modifier.height(80.dp))
                    }
                } else {
                    item {
                        EmptyState(
                            stringResource(
                                if (eventStatus.pages[eventStatus.selectedIndex].state == EventStatus.IN_PROGRESS) {
                                    R.string.free_trial_in_progress_empty_title
                                } else {
                                    R.string.free_trial_terminated_empty_title
                                }
                            ),
                            stringResource(R.string.empty_description),
                            alignment = EmptyStateAlignment.Top,
                            icon = IconPainterSource.IconResource.InfoLine,
                        )
                    }
                }
            }
            // Drawn after the list so it sits above it; it receives the same scroll state it can
            // scroll back to the top.
            AnimatedLazyHDSFAButton(
                canScrollBackward,
                lazyListScrollState,
            )
            // Placed last in the box so the full-size spinner covers the list and the button when
            // shown.
            LoadingSpinner(
                loadingState,
                Modifier.fillMaxSize()
            )
            // Keyed on isLoading, so it runs again on each change; anything other than true,
            // including null, hides the spinner.
            LaunchedEffect(isLoading) {
                if (isLoading == true) {
                    loadingState.show()
                } else {
                    loadingState.hide()
                }
            }
        }
    }
    // Fires once when this composable leaves composition, asking the view model to refresh.
    DisposableEffect(Unit) {
        onDispose {
            eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.Refresh)
        }
    }
    // The Unit key makes this run once per entry into composition: an impression with the
    // "free_trial" label goes first, then the request that loads the categories the screen needs
    // before it draws.
    LaunchedEffect(key1 = Unit) {
        eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.ImpressionFreeTrialBraze("free_trial"))
        eventBenefitFreeTrialViewModel.processIntent(EventBenefitFreeTrialViewModel.ViewIntent.LoadCategories)
    }
}
