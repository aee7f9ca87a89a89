/*
 * Renders the event list of the benefit screen as one LazyColumn: a pinned category tab header, a
 * row of status chips, then either paged event cards or an empty state. Data comes from the view
 * model's LiveData and flows, and every tap or impression becomes one or two ViewIntents passed to
 * processIntent. On first composition the view model gets a Braze impression intent and then
 * InitializeIntent, and it gets RefreshIntent when the composable leaves composition. Horizontal
 * swipes on the list drive the shared PagerState, and nothing but the effects runs until
 * categories are loaded.
 */
package kr.co.dralero.valrazo.presentation.event.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import direction.ShadowDirection
import icon.IconPainterSource
import kr.co.dralero.valrazo.presentation.category.category_explore.view.detectHorizontalGestures
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitEventViewModel
import kr.co.dralero.valrazo.presentation.event.viewmodel.EventBenefitEventViewModel.ViewIntent
import kr.co.dralero.valrazo.presentation.view.compose.AnimatedLazyHDSFAButton
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinner
import kr.co.valrazo.designsystem.component.loadingspinner.LoadingSpinnerState
import kr.co.valrazo.designsystem.foundation.shadow.Shadow
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateAlignment
import ad.event.dto.EventStatus
import model.CategoriesState
import model.EventPages
import kr.co.dralero.valrazo.R

@Composable
fun EventBenefitEventItem(
    lazyListScrollState: LazyListState = rememberLazyListState(),
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,
    eventBenefitEventViewModel: EventBenefitEventViewModel = hiltViewModel(),
) {
    val isLoading by eventBenefitEventViewModel.isLoadingLive.observeAsState()

    val eventCategory = eventBenefitEventViewModel.categoriesFlow.collectAsStateWithLifecycle()
    val eventStatus = eventBenefitEventViewModel.eventsFlow.collectAsStateWithLifecycle()

    // The paging flow is taken from the current value of eventStateReadOnly, so if a new
    // EventPages-style state holds a different events flow, the LazyPagingItems collect that new
    // flow on the next recomposition.
    val events = eventBenefitEventViewModel.eventStateReadOnly.collectAsStateWithLifecycle().value.events.collectAsLazyPagingItems()

    val changedEventStatus by eventBenefitEventViewModel.changedEventStatusFlow.collectAsStateWithLifecycle()

    val isError = events.loadState.refresh is LoadState.Error

    // Counts as empty only once the refresh has finished or failed; while the first refresh is
    // still Loading with 0 items this stays false, so the list shows no cards and no empty state
    // instead of flashing the empty message.
    val isEmptyList = (events.loadState.refresh is LoadState.NotLoading || isError) && events.itemCount == 0

    // Kept across recompositions with no keys, so the lambda keeps the view model from the first
    // composition; the click is reported before the selection changes.
    val tabClick = remember {
        { filterType: String, index: Int ->
            eventBenefitEventViewModel.processIntent(ViewIntent.ClickCategory(filterType))
            eventBenefitEventViewModel.processIntent(ViewIntent.SelectEventCategory(index))
        }
    }

    val chipClick = remember {
        { statusOption: String, index: Int ->
            eventBenefitEventViewModel.processIntent(ViewIntent.ClickStatusOption(statusOption))
            eventBenefitEventViewModel.processIntent(ViewIntent.SelectEventState(index))
        }
    }

    // The click is reported with its tab name, position and count before navigation to that
    // event's content is requested.
    val eventClick = remember {
        { tabName: String, index: Int, count: Int ->
            eventBenefitEventViewModel.processIntent(ViewIntent.ClickEvent(tabName, index, count))
            eventBenefitEventViewModel.processIntent(ViewIntent.GoToEventContent(index))
        }
    }

    val eventImpression = remember {
        { tabName: String, statusCode: Int, index: Int ->
            eventBenefitEventViewModel.processIntent(ViewIntent.ImpressionEvent(tabName, statusCode, index))
        }
    }

    // Until the view model has delivered at least one category, nothing is drawn, including the
    // loading spinner.
    if (eventCategory.value.categories.isNotEmpty()) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // derivedStateOf makes readers recompose only when the boolean flips, not on every
            // scroll offset change.
            val canScrollBackward = remember { derivedStateOf { lazyListScrollState.canScrollBackward } }
            val loadingState = remember { LoadingSpinnerState() }
            // The box's maximum width in pixels is handed to the gesture detector together with
            // the pager and the page-change callback.
            val swipeModifier = Modifier.detectHorizontalGestures(pagerState, constraints.maxWidth, onPageChanged)
            LazyColumn(
                modifier = Modifier.fillMaxSize().then(swipeModifier),
                state = lazyListScrollState
            ) {
                // sticky header with category tab
                renderStickyHeader(eventCategory, tabClick, canScrollBackward)

                // status state
                renderStatusChipItem(eventStatus, chipClick)

                if (!isEmptyList) {
                    // Each card reads its fields through lambdas, so indexing events[position]
                    // happens when the card reads them, which is also what lets the paging library
                    // fetch further pages as positions are reached.
                    items(count = events.itemCount) { position ->
                        BenefitEvent(
                            position,
                            "이벤트",
                            { events[position]!!.id },
                            { events[position]!!.imageUrl },
                            { changedEventStatus.eventStatus.getOrDefault(events[position]!!.id, events[position]!!.status) },
                            { events[position]!!.subCategoryName },
                            { events[position]!!.endDate },
                            eventClick,
                            eventImpression
                        )
                        Spacing(SpacingToken.SPACING_20)
                    }
                    // Extra space after the last card, on top of the spacing each card already
                    // adds below itself.
                    item { Spacing(SpacingToken.SPACING_20) }
                } else {
                    renderEmptyState(eventStatus)
                }
            }
            // The floating button gets the same derived flag, so it reacts to leaving the top of
            // the list just like the header shadow.
            AnimatedLazyHDSFAButton(canScrollBackward.value, lazyListScrollState)
            LoadingSpinner(loadingState, Modifier.fillMaxSize())
            // Restarts whenever isLoading changes; a null value from LiveData that has not emitted
            // yet is treated like false and hides the spinner.
            LaunchedEffect(isLoading) {
                if (isLoading == true) {
                    loadingState.show()
                } else {
                    loadingState.hide()
                }
            }
        }
    }

    // Keyed on Unit, so RefreshIntent is sent once, when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            eventBenefitEventViewModel.processIntent(ViewIntent.RefreshIntent)
        }
    }

    // Runs once per entry into composition; the impression is sent before initialization starts
    // loading.
    LaunchedEffect(key1 = Unit) {
        eventBenefitEventViewModel.processIntent(ViewIntent.ImpressionEventBraze("event"))
        eventBenefitEventViewModel.processIntent(ViewIntent.InitializeIntent)
    }
}

/**
 * The header stays pinned while cards scroll under it; the tab gets lambdas so category state is
 * read inside EventTab rather than here.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.renderStickyHeader(
    eventCategory: State<CategoriesState>,
    tabClick: (name: String, index: Int) -> Unit,
    canScrollBackward: State<Boolean>,
) {
    stickyHeader {
        EventTab(
            { eventCategory.value.selectedIndex },
            { eventCategory.value.categories.map { it.name } },
            tabClick
        )

        // The top shadow appears only after the list has scrolled away from its start, as reported
        // by the derived flag.
        if (canScrollBackward.value) {
            Shadow(ShadowDirection.TOP)
        }
    }
}

/**
 * Adds the status chips as a regular, non-pinned item followed by 8-step spacing, so the chips
 * scroll away with the list.
 */
private fun LazyListScope.renderStatusChipItem(
    eventStatus: State<EventPages>,
    chipClick: (name: String, index: Int) -> Unit,
) {
    item {
        EventStateChip(
            { eventStatus.value.pages },
            { eventStatus.value.selectedIndex },
            chipClick
        )
        Spacing(SpacingToken.SPACING_8)
    }
}

private fun LazyListScope.renderEmptyState(
    eventStatus: State<EventPages>
) {
    item {
        EmptyState(
            title = stringResource(if (eventStatus.value.pages[eventStatus.value.selectedIndex].state == EventStatus.IN_PROGRESS) R.string.benefit_event_in_progress_empty_title else R.string.benefit_event_terminated_empty_title),
            description = stringResource(R.string.empty_description),
            alignment = EmptyStateAlignment.Top,
            icon = IconPainterSource.IconResource.InfoLine
        )
    }
}
