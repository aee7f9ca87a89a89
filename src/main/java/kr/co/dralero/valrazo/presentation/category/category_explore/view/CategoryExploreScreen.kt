/*
 * Builds a category-browsing screen: a top bar whose title opens a category bottom sheet, a tab
 * row of the top-bar category's subcategories, and a pager with one page per subcategory. State
 * flows down from the view model's screenState, and user actions flow back up as ViewIntents
 * through dispatchIntent. The pager's built-in scrolling is off. Pages move only through tab
 * clicks, re-syncs to the selected tab category, and a custom drag modifier. That modifier scrolls
 * with the finger, then settles on a page chosen by fling velocity or by the rounded drag
 * distance. Every page change seen on the pager state is reported back as a PageSelected intent.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view

import android.view.ViewConfiguration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.CategoryBottomSheet
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.CategoryExploreLoading
import kr.co.dralero.valrazo.presentation.category.category_explore.view.ScrollToStartButton
import kr.co.dralero.valrazo.presentation.category.category_explore.viewmodel.CategoryExploreViewModel
import app.identity.Category
import app.color.ColorPalette
import kr.co.dralero.valrazo.presentation.model.ViewIntent
import kr.co.valrazo.designsystem.component.snackbar.HDSSnackBar
import kr.co.valrazo.designsystem.component.snackbar.rememberHdsSnackBarState
import kr.co.valrazo.designsystem.component.tab.TabItem
import kr.co.valrazo.designsystem.component.tab.TabPriority
import kr.co.valrazo.designsystem.component.tab.TabScrollMode
import kr.co.valrazo.designsystem.component.tab.hdsTabGroupWithPriority
import kr.co.valrazo.designsystem.component.topBar.HDSTopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarComponent
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState

@Composable
fun CategoryExploreScreen(viewModel: CategoryExploreViewModel = hiltViewModel()) {
    val coroutineScope = rememberCoroutineScope()
    val screenState by viewModel.screenState.collectAsStateWithLifecycle()
    val snackBar by viewModel.snackBar.collectAsStateWithLifecycle(initialValue = null)
    val snackBarState = rememberHdsSnackBarState()
    // Holds the last non-blank snackbar message so the visible snackbar keeps its text even after
    // the flow value changes or becomes null.
    val snackBarMessage = remember {
        mutableStateOf(CategoryExploreViewModel.SnackBarMessage("", null, 0L))
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.backgroundColor),
    ) {
        TopBar(
            viewModel.categoryExtras,
            screenState.topBarCategory,
            screenState.bottomSheetCategories,
            screenState.horizontalTabCategory,
            viewModel::dispatchIntent,
        )

        Box(modifier = Modifier.fillMaxSize()) {
            TabNPager(
                screenState.tabPagerLoadingState,
                screenState.topBarCategory,
                screenState.horizontalTabCategory,
                viewModel,
                viewModel.sharedHotTagState,
                viewModel::dispatchIntent,
            )

            // The loading overlay is drawn after the pager inside the same Box, so it covers the
            // tabs and pages while loading; it is undimmed when extras is null.
            if (screenState.tabPagerLoadingState != CategoryExploreViewModel.Loading.TabLoadingState.Not) {
                CategoryExploreLoading(viewModel.categoryExtras?.isLoadingDimmed ?: false)
            }

            if (snackBarState.getVisible()) {
                HDSSnackBar(
                    text = snackBarMessage.value.message,
                    state = snackBarState,
                )
            }
        }
    }

    // Keyed on the timestamp, so the same text sent again with a new time shows the snackbar
    // again. A blank or null message leaves the previous message and visibility untouched.
    LaunchedEffect(snackBar?.time) {
        val message = snackBar?.message ?: ""
        if (message.isNotBlank()) {
            snackBarMessage.value = CategoryExploreViewModel.SnackBarMessage(
                message,
                snackBar?.order,
                snackBar?.time ?: 0L,
            )
            snackBarState.show()
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerItem(
    userInteractionEnabled: Boolean,
    pagerState: PagerState,
    viewModel: CategoryExploreViewModel,
    category: Category,
    sharedConditionState: MutableStateFlow<*>,
    dispatchIntent: (ViewIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val rowState = rememberLazyListState()
        // Drag handling is attached only when interaction is enabled; the page width bounds how
        // far a single drag event can scroll.
        val modifierWithScrollable = if (userInteractionEnabled) {
            Modifier.detectHorizontalGestures(pagerState, constraints.maxWidth)
        } else {
            Modifier
        }
        PagerItemContent(
            rowState,
            category,
            viewModel.categoryState(category.id),
            sharedConditionState,
            dispatchIntent,
            Modifier.fillMaxSize().then(modifierWithScrollable),
        )

        // The scroll-to-start button fades in once the row can scroll backward and vanishes
        // instantly when it reaches the start again.
        AnimatedVisibility(
            visible = rowState.canScrollBackward,
            modifier = Modifier.align(Alignment.BottomEnd),
            enter = fadeIn(),
            exit = ExitTransition.None,
        ) {
            ScrollToStartButton(coroutineScope = coroutineScope, rowState = rowState)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TabNPager(
    topBarLoadingState: CategoryExploreViewModel.Loading.TabLoadingState,
    topBarCategory: Category?,
    scrollTabCategory: Category?,
    viewModel: CategoryExploreViewModel,
    sharedConditionState: MutableStateFlow<*>,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // A null or empty subcategory list leaves the column empty, with no tabs and no pager.
        val categories = topBarCategory?.subCategories?.takeIf { it.isNotEmpty() }
        if (categories != null) {
            val coroutineScope = rememberCoroutineScope()
            val selectedIndex = categories.indexOf(scrollTabCategory)
            // Keying on the list recreates the pager state whenever the subcategories change, so
            // its page count and initial page follow the new list.
            val pagerState = key(categories) {
                rememberPagerState(selectedIndex, 0f) {
                    categories.size
                }
            }

            // Re-aligns the pager with the selected tab category whenever it or the list changes,
            // without animation.
            LaunchedEffect(categories, scrollTabCategory) {
                pagerState.scrollToPage(selectedIndex)
            }

            // Paging is only allowed while the top bar is not loading
            val userInteractionEnabled =
                topBarLoadingState == CategoryExploreViewModel.Loading.TabLoadingState.Not

            hdsTabGroupWithPriority(
                categories.map { TabItem(title = it.name) },
                selectedIndex,
                TabPriority.SECONDARY,
                TabScrollMode.SCROLLABLE,
                Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(),
            ) { index ->
                if (userInteractionEnabled) {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(index)
                    }
                }
            }

            // Built-in user scrolling is off, so only tab clicks, the re-sync effect and the
            // custom drag modifier in each page move the pager. Pages are keyed by category id so
            // their content follows the category, not the position.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                userScrollEnabled = false,
                key = { categories[it].id },
            ) { index ->
                PagerItem(
                    userInteractionEnabled,
                    pagerState,
                    viewModel,
                    categories[index],
                    sharedConditionState,
                    dispatchIntent,
                    Modifier.fillMaxSize(),
                )
            }

            // snapshotFlow emits the current page on start and again on every change, so the
            // initial page is also dispatched as PageSelected. A recreated pager state restarts
            // this collector against the new list.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.currentPage }
                    .collect { page ->
                        dispatchIntent(CategoryExploreViewModel.Intent.PageSelected(categories[page].id))
                    }
            }
        }
    }
}

@Composable
private fun TopBar(
    extras: CategoryExploreViewModel.CategoryExploreExtras?,
    topBarCategory: Category?,
    bottomSheetCategories: List<Category>,
    selectedCategory: Category?,
    dispatchIntent: (ViewIntent) -> Unit,
) {
    val categoryBottomSheet = rememberBottomSheetState()

    // A blank category name gives an empty title with no click handler, so the bottom sheet can
    // only be opened from a named title.
    val title = remember(topBarCategory, extras) {
        val name = topBarCategory?.name.orEmpty()
        if (name.isBlank()) {
            TopBarComponent.Title.Empty()
        } else {
            TopBarComponent.Title.Text(name) { categoryBottomSheet.show() }
        }
    }

    // Remembered without keys, so the back and search icons keep the dispatchIntent captured on
    // first composition.
    val navigation = remember {
        TopBarComponent.Icon.Back(onClick = {
            dispatchIntent(
                CategoryExploreViewModel.Intent.TopBarBackClick,
            )
        })
    }

    val search = remember {
        TopBarComponent.Icon.Search(onClick = {
            dispatchIntent(
                CategoryExploreViewModel.Intent.TopBarSearchClick,
            )
        })
    }

    HDSTopBar(
        navigation = navigation,
        title = title,
        actions = search,
    )

    // Picking a category in the sheet dispatches TopBarCategoryClick with the picked id and both
    // flags set to true.
    CategoryBottomSheet(
        categoryBottomSheet,
        bottomSheetCategories,
        selectedCategory,
    ) { category ->
        dispatchIntent(
            CategoryExploreViewModel.Intent.TopBarCategoryClick(
                category.id,
                true,
                true,
            ),
        )
    }
}

/**
 * Replaces the pager's own scrolling: each drag event scrolls the pager directly, and the drag end
 * animates to one target page. onPageChanged receives the target as soon as the settle starts,
 * before the animation finishes.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.detectHorizontalGestures(
    pagerState: PagerState,
    width: Int,
    onPageChanged: ((Int) -> Unit)? = null,
): Modifier = composed {
    // A value of -1 means no settle animation is running; any other value makes drag events be
    // ignored until the settle ends.
    var settlingPage by remember { mutableIntStateOf(-1) }
    val coroutineScope = rememberCoroutineScope()
    // The platform's minimum fling speed in pixels per second, scaled for the device. Faster
    // drag-end velocities count as a fling.
    val minimumFlingVelocity = ViewConfiguration.get(LocalContext.current).scaledMinimumFlingVelocity
    val velocityTracker = remember { VelocityTracker() }
    // The page and offset at drag start are the baseline for measuring how many pages the drag
    // covered.
    var dragStartPage by remember { mutableIntStateOf(pagerState.currentPage) }
    var dragStartOffsetFraction by remember { mutableFloatStateOf(pagerState.currentPageOffsetFraction) }

    pointerInput(Unit) {
        detectHorizontalDragGestures(
            onDragStart = {
                velocityTracker.resetTracking()
                dragStartPage = pagerState.currentPage
                dragStartOffsetFraction = pagerState.currentPageOffsetFraction
            },
            onDragEnd = {
                val velocity = velocityTracker.calculateVelocity().x
                val draggedPages = pagerState.currentPage + pagerState.currentPageOffsetFraction -
                    dragStartPage - dragStartOffsetFraction
                val targetPage = when {
                    // Positive x velocity means the finger moved right, which goes back one page
                    // from the start page; a fast leftward fling goes forward one. Without a
                    // fling, the distance is rounded. For example, starting at page 2 with offset
                    // 0 and ending at page 3 with offset -0.4 gives 0.6 pages, which rounds to 1
                    // and targets page 3. The result is clamped to valid pages, and to 0 when
                    // there are none.
                    velocity > minimumFlingVelocity -> dragStartPage - 1
                    velocity < -minimumFlingVelocity -> dragStartPage + 1
                    else -> dragStartPage + draggedPages.roundToInt()
                }.coerceIn(0, maxOf(pagerState.pageCount - 1, 0))
                settlingPage = targetPage
                coroutineScope.launch {
                    // The finally block also runs on cancellation, so an interrupted settle never
                    // leaves drags blocked.
                    try {
                        pagerState.animateScrollToPage(targetPage)
                    } finally {
                        // Drags are accepted again once the settle animation has returned or
                        // been cancelled.
                        settlingPage = -1
                    }
                }
                onPageChanged?.invoke(targetPage)
            },
        ) { change, dragAmount ->
            if (settlingPage != -1) return@detectHorizontalDragGestures
            // Velocity samples are recorded only for accepted events, so a drag ignored during a
            // settle does not feed the next fling calculation.
            velocityTracker.addPosition(change.uptimeMillis, change.position)
            // Consuming the change keeps parent scrollables from handling the same horizontal
            // movement.
            change.consume()
            // Each drag event launches its own scroll coroutine, so rapid events can queue up
            // several small scrolls.
            coroutineScope.launch {
                // The amount is negated because a rightward finger move (positive dragAmount) must
                // move toward earlier pages. It is clamped to one page width per event.
                pagerState.scrollBy(-dragAmount.coerceIn(-width.toFloat(), width.toFloat()))
            }
        }
    }
}
