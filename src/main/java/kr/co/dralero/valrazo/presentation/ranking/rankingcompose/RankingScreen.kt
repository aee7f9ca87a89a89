/*
 * Renders the ranking home screen and switches between a shimmer placeholder, the loaded content
 * and an error placeholder according to the view model's UI state. RankingRoute reads state from
 * RankingViewModel and AppBarViewModel, starts the first load, handles pull-to-refresh, and passes
 * plain values and callbacks to RankingScreen. RankingScreen stacks the shortcuts, the banner, an
 * optional category ranking block and one titled horizontal preview row per ranking inside one
 * vertically scrolling column. A scroll-to-top button floats over the column. Every click and
 * impression is sent upward through lambdas, so this file holds no navigation or logging logic of
 * its own.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import buttonmodel.ButtonIcon as LineButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonType
import category.RankingCategory
import color.HanColor
import icon.IconPainterSource
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.home.viewmodel.AppBarViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.AllPreviewItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.BrandPreviewItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.CategoryShortcuts
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.PreviewProductItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingCategoryChip
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingItemTitle
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingProductItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.blockingHorizontalDragGesturesOfParent
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impressionWithState
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.interceptTouchEvents
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.widget.RankingBannerWidget
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.buttons.chip.HDSChipGroup
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.template.emptyState.EmptyStateTemplate
import xi.BottomSheetShortcut
import xi.BrandEventModel
import xi.RankingItem
import xi.RankingProduct
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.CategoryUiState as UiState

/**
 * Stateful entry point that turns view model state into one of three layouts and forwards every
 * callback unchanged to RankingScreen. The first load starts from a LaunchedEffect keyed on Unit,
 * so it runs once when this composable enters the composition and not on later recompositions. A
 * pull gesture reloads through the same loadRankingHome call.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RankingRoute(
    modifier: Modifier = Modifier,
    viewModel: RankingViewModel = hiltViewModel(),
    appBarLayoutViewModel: AppBarViewModel,
    onShortcutClick: (BottomSheetShortcut) -> Unit = {},
    onShortcutImpression: (BottomSheetShortcut) -> Unit = {},
    onSelectCategory: (RankingCategory) -> Unit = {},
    onCategoryRankingTitleClick: (RankingCategory) -> Unit = {},
    onCategoryRankingMoreClick: (RankingCategory) -> Unit = {},
    onCategoryProductClick: (RankingProduct) -> Unit = {},
    onCategoryProductImpression: (RankingProduct) -> Unit = {},
    onPreviewClick: (Ranking, RankingProduct) -> Unit = { _, _ -> },
    onPreviewTitleClick: (Ranking) -> Unit = {},
    onAllPreviewClick: (Ranking) -> Unit = {},
    onBrandPreviewClick: (BrandEventModel) -> Unit = {},
    onBrandTitleClick: (Ranking) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onPreviewImpression: (Ranking, RankingProduct, Int) -> Unit = { _, _, _ -> },
    onRankChooseBannerClick: () -> Unit = {},
    onPreviewTitleImpression: (Ranking, Int) -> Unit = { _, _ -> },
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit
) {
    // observeAsState gives null until the LiveData emits for the first time, which is why the when
    // below treats null the same as Loading.
    val uiState by viewModel.uiState.observeAsState()
    // The vertical ScrollState comes from the view model rather than from rememberScrollState, so
    // the scroll position is kept as long as the view model lives.
    val scrollState by viewModel.scrollState
    // One LazyListState per preview row, matched to a row by its index in CategoryRankings. Rows
    // with no matching entry fall back to a local state.
    val horizontalScrollStates by viewModel.placeholders
    // Nullable for the same reason as uiState, so each reader below falls back to false.
    val loading by viewModel.loading.observeAsState()

    // Collected here, but its fields are read only inside the appBarLayoutOffset lambda passed to
    // RankingScreen.
    val appBarLayoutState by appBarLayoutViewModel.state.collectAsState()

    // The refresh lambda calls showRefreshing before loadRankingHome, so the refreshing flag is
    // set before the reload begins. The indicator is driven by the loading LiveData, not by this
    // lambda.
    val pullRefreshState = rememberPullRefreshState(loading ?: false, {
        viewModel.showRefreshing()
        viewModel.loadRankingHome()
    })

    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        // A null state shows the same shimmer as Loading. Any subclass not matched here falls into
        // the empty else branch and draws nothing under the indicator.
        when (uiState) {
            null, UiState.Loading -> {
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .nestedScroll(rememberNestedScrollInteropConnection())
                ) {
                    RankingHomeShimmer()
                }
            }

            is UiState.Success -> {
                // The explicit cast is needed because uiState is a delegated property, and Kotlin
                // cannot smart-cast delegated properties after an is check.
                val successState = uiState as UiState.Success
                // appBarLayoutOffset is passed as a lambda so the app bar state is read when the
                // button is placed, not while this branch is composed. For example, an offset of
                // -100 with a totalScrollRange of 300 gives 200.
                RankingScreen(
                    shortcuts = successState.shortcuts,
                    verticalScrollState = scrollState,
                    horizontalScrollStates = horizontalScrollStates,
                    categories = successState.categories,
                    selectedCategory = successState.selectedCategory,
                    isCategoryProductsLoading = successState.isCategoryProductsLoading,
                    selectedCategoryProducts = successState.selectedCategoryProducts,
                    previews = successState.previews,
                    appBarLayoutOffset = {
                        appBarLayoutState
                            .offset +
                                appBarLayoutState.totalScrollRange
                    },
                    onShortcutClick = onShortcutClick,
                    onShortcutImpression = onShortcutImpression,
                    onCategoryRankingTitleClick = onCategoryRankingTitleClick,
                    onCategoryRankingMoreClick = onCategoryRankingMoreClick,
                    onSelectCategory = onSelectCategory,
                    onCategoryProductClick = onCategoryProductClick,
                    onCategoryProductImpression = onCategoryProductImpression,
                    onPreviewClick = onPreviewClick,
                    onPreviewTitleClick = onPreviewTitleClick,
                    onAllPreviewClick = onAllPreviewClick,
                    onBrandPreviewClick = onBrandPreviewClick,
                    onBrandTitleClick = onBrandTitleClick,
                    onPreviewImpression = onPreviewImpression,
                    onRankChooseBannerClick = onRankChooseBannerClick,
                    onPreviewTitleImpression = onPreviewTitleImpression,
                    requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent
                )
            }

            is UiState.Error -> {
                // The error case reuses the loading shimmer, so the screen keeps its layout while
                // onError decides what to show.
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .nestedScroll(rememberNestedScrollInteropConnection())
                ) {
                    RankingHomeShimmer()
                }
                val throwable = (uiState as UiState.Error).throwable
                // Keying on the throwable makes onError run once for each new error instance, not
                // on every recomposition that stays in the Error state.
                LaunchedEffect(throwable) {
                    onError(throwable)
                }
            }

            else -> {}
        }
        // Drawn after the content branch, so it sits on top of the content at the top centre. Its
        // refreshing flag shares the null-to-false fallback with the pull state.
        PullRefreshIndicator(
            refreshing = loading ?: false,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
    // Runs after the first composition, so the initial frame shows the null or Loading shimmer
    // until the view model emits a new state.
    LaunchedEffect(Unit) {
        viewModel.loadRankingHome()
    }
}

/**
 * Stateless layout of the loaded screen. Every value and handler comes in as a parameter, and the
 * default parameter values let it be composed with no view model at all.
 */
@Composable
fun RankingScreen(
    modifier: Modifier = Modifier,
    shortcuts: List<BottomSheetShortcut>,
    verticalScrollState: ScrollState = rememberScrollState(),
    horizontalScrollStates: List<LazyListState> = emptyList(),
    categories: List<RankingCategory> = emptyList(),
    selectedCategory: RankingCategory? = null,
    isCategoryProductsLoading: Boolean = false,
    selectedCategoryProducts: List<RankingProduct> = emptyList(),
    previews: List<RankingItem>,
    appBarLayoutOffset: () -> Int = { 0 },
    onShortcutClick: (BottomSheetShortcut) -> Unit = {},
    onShortcutImpression: (BottomSheetShortcut) -> Unit = {},
    onCategoryRankingTitleClick: (RankingCategory) -> Unit = {},
    onCategoryRankingMoreClick: (RankingCategory) -> Unit = {},
    onSelectCategory: (RankingCategory) -> Unit = {},
    onCategoryProductClick: (RankingProduct) -> Unit = {},
    onCategoryProductImpression: (RankingProduct) -> Unit = {},
    onPreviewClick: (Ranking, RankingProduct) -> Unit = { _, _ -> },
    onPreviewTitleClick: (Ranking) -> Unit = {},
    onAllPreviewClick: (Ranking) -> Unit = {},
    onBrandPreviewClick: (BrandEventModel) -> Unit = {},
    onBrandTitleClick: (Ranking) -> Unit = {},
    onPreviewImpression: (Ranking, RankingProduct, Int) -> Unit = { _, _, _ -> },
    onRankChooseBannerClick: () -> Unit = {},
    onPreviewTitleImpression: (Ranking, Int) -> Unit = { _, _ -> },
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit
) {
    // The scope is needed because ScrollState.scrollTo is a suspend function and cannot be called
    // directly from the click handler.
    val scope = rememberCoroutineScope()

    // The nested scroll interop connection passes this column's scroll deltas to an enclosing
    // Android View scrolling parent, which lets the app bar outside Compose react to them.
    Box(
        modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // The scroll-to-top button is shown once the content has been scrolled
        val showTopButton by remember { derivedStateOf { verticalScrollState.value > 0 } }

        // All sections live in one Column with verticalScroll rather than in a lazy list, so every
        // section and every preview row is composed at once.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(verticalScrollState)
        ) {
            // Arguments are positional here. Their order has to match the CategoryShortcuts
            // signature: shortcuts, modifier, click, impression, then the touch-intercept
            // callback.
            CategoryShortcuts(
                shortcuts,
                Modifier.padding(top = 20.dp, bottom = 12.dp),
                onShortcutClick,
                onShortcutImpression,
                requestDisallowInterceptTouchEvent
            )
            Banner(onRankChooseBannerClick = onRankChooseBannerClick)
            Spacer(modifier = Modifier.height(24.dp))
            // The category block comes first and the per-ranking preview rows follow it, in the
            // same order that CategoryRankings emits them.
            CategoryRankings(
                categories = categories,
                selectedCategory = selectedCategory,
                isCategoryProductsLoading = isCategoryProductsLoading,
                selectedCategoryProducts = selectedCategoryProducts,
                rankings = previews,
                horizontalScrollStates = horizontalScrollStates,
                onCategoryRankingTitleClick = onCategoryRankingTitleClick,
                onCategoryRankingMoreClick = onCategoryRankingMoreClick,
                onSelectCategory = onSelectCategory,
                onCategoryProductClick = onCategoryProductClick,
                onCategoryProductImpression = onCategoryProductImpression,
                onPreviewClick = onPreviewClick,
                onPreviewTitleClick = onPreviewTitleClick,
                onAllPreviewClick = onAllPreviewClick,
                onBrandPreviewClick = onBrandPreviewClick,
                onBrandTitleClick = onBrandTitleClick,
                onPreviewImpression = onPreviewImpression,
                onPreviewTitleImpression = onPreviewTitleImpression,
                requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent
            )
            // Bottom spacing after the last preview row, so the final content can scroll clear of
            // the floating top button.
            @Suppress("MagicNumber")
            Spacer(modifier = Modifier.height(48.dp))
        }
        // The button is aligned to the Box and is not inside the scrolling Column, so it stays
        // fixed in the corner while the content moves. The derivedStateOf above makes it recompose
        // only when the scrolled-or-not flag flips, not on every pixel of scroll.
        AnimatedVisibility(
            visible = showTopButton,
            modifier = Modifier.align(Alignment.BottomEnd),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The offset lambda moves the button up by the app bar value computed in RankingRoute.
            // With the default of 0 from RankingScreen's parameter, the button does not move.
            // Because the lambda runs during placement, a change in that value moves the button
            // without recomposing it.
            Image(
                painter = painterResource(R.drawable.btn_top),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 20.dp, bottom = 20.dp)
                    .height(40.dp)
                    .offset { IntOffset(0, -appBarLayoutOffset()) }
                    .clickable {
                        // scrollTo jumps to the top at once without animating. Launching in the
                        // remembered scope ties the coroutine to this composable's lifetime.
                        scope.launch {
                            verticalScrollState.scrollTo(0)
                        }
                    }
            )
        }
    }
}

/**
 * Wraps the ranking banner widget with 20dp side padding and adds
 * blockingHorizontalDragGesturesOfParent to it. Clicks go straight to onRankChooseBannerClick.
 */
@Composable
private fun Banner(
    onRankChooseBannerClick: () -> Unit,
) {
    RankingBannerWidget(
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp)
            .blockingHorizontalDragGesturesOfParent(),
        onClick = onRankChooseBannerClick
    )
}

/**
 * Emits the category ranking block, but only when categories exist, and then one title-and-row
 * group per ranking. Its content goes directly into the caller's scrolling Column, so the ordering
 * and spacing here decide the vertical layout.
 */
@Composable
private fun CategoryRankings(
    categories: List<RankingCategory> = emptyList(),
    selectedCategory: RankingCategory? = null,
    isCategoryProductsLoading: Boolean = false,
    selectedCategoryProducts: List<RankingProduct> = emptyList(),
    rankings: List<RankingItem>,
    horizontalScrollStates: List<LazyListState>,
    onCategoryRankingTitleClick: (RankingCategory) -> Unit = {},
    onCategoryRankingMoreClick: (RankingCategory) -> Unit,
    onSelectCategory: (RankingCategory) -> Unit = {},
    onCategoryProductClick: (RankingProduct) -> Unit,
    onCategoryProductImpression: (RankingProduct) -> Unit,
    onPreviewClick: (Ranking, RankingProduct) -> Unit = { _, _ -> },
    onPreviewTitleClick: (Ranking) -> Unit,
    onAllPreviewClick: (Ranking) -> Unit,
    onBrandPreviewClick: (BrandEventModel) -> Unit,
    onBrandTitleClick: (Ranking) -> Unit = {},
    onPreviewImpression: (Ranking, RankingProduct, Int) -> Unit,
    onPreviewTitleImpression: (Ranking, Int) -> Unit = { _, _ -> },
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit
) {
    // Precondition: whenever categories is non-empty, selectedCategory must be non-null, because
    // the !! below throws otherwise. With an empty list, the whole category block is skipped and
    // selectedCategory is never read.
    if (categories.isNotEmpty()) {
        RankingsByCategory(
            categories = categories,
            selectedCategory = selectedCategory!!,
            isProductsLoading = isCategoryProductsLoading,
            selectedCategoryProducts = selectedCategoryProducts,
            onCategoryRankingTitleClick = onCategoryRankingTitleClick,
            onCategoryRankingMoreClick = onCategoryRankingMoreClick,
            onSelectCategory = onSelectCategory,
            onCategoryProductClick = onCategoryProductClick,
            onCategoryProductImpression = onCategoryProductImpression,
            requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
        )
    }
    // Each ranking gets its own Column. impressionWithState reports the ranking together with its
    // index, so the reported index is the ranking's position in the previews list.
    rankings.forEachIndexed { index, item ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .impressionWithState(item) { onPreviewTitleImpression(item.ranking, index) },
            verticalArrangement = Arrangement.Top,
        ) {
            // The first group gets no top gap because the category block already ends with 24dp of
            // bottom padding. Later groups get 24dp. For example, with three rankings the gaps are
            // 0, 24 and 24dp.
            @Suppress("MagicNumber")
            Spacer(modifier = Modifier.height(if (index == 0) 0.dp else 24.dp))

            // The title click is routed by ranking type. Brand rankings go to onBrandTitleClick,
            // and every other type goes to onPreviewTitleClick.
            RankingItemTitle(
                title = item.ranking.title,
                subtitle = item.ranking.subtitle,
                onClick = {
                    if (item.ranking.type == Ranking.Type.BRAND) {
                        onBrandTitleClick.invoke(item.ranking)
                    } else {
                        onPreviewTitleClick.invoke(item.ranking)
                    }
                }
            )

            // getOrNull avoids an out-of-range crash when the view model holds fewer scroll states
            // than there are rankings. For example, with five rankings and three states, rows 3
            // and 4 use a locally remembered state instead of the view model's.
            ThemePreviews(
                item = item,
                horizontalScrollState = horizontalScrollStates.getOrNull(index) ?: rememberLazyListState(),
                onBrandPreviewClick = onBrandPreviewClick,
                onPreviewClick = onPreviewClick,
                onAllPreviewClick = onAllPreviewClick,
                onPreviewImpression = onPreviewImpression,
                requestDisallowInterceptTouchEvent = requestDisallowInterceptTouchEvent,
            )
        }
    }
}

/**
 * Shows the category section: a clickable title, a row of selectable chips, then a skeleton, an
 * empty-state message or the product list for the selected category, and a "more" button when
 * products exist. The title and "more" clicks both report the currently selected category, not the
 * chip that was tapped last.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun RankingsByCategory(
    categories: List<RankingCategory>,
    selectedCategory: RankingCategory,
    isProductsLoading: Boolean,
    selectedCategoryProducts: List<RankingProduct>,
    onCategoryRankingTitleClick: (RankingCategory) -> Unit,
    onCategoryRankingMoreClick: (RankingCategory) -> Unit,
    onSelectCategory: (RankingCategory) -> Unit,
    onCategoryProductClick: (RankingProduct) -> Unit,
    onCategoryProductImpression: (RankingProduct) -> Unit,
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 4dp between the title, the chips, the product area and the button. The 24dp
    // bottom padding is the gap that the first preview title relies on.
    Column(
        modifier = modifier.padding(bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        val title = stringResource(R.string.ranking_theme_category_title)
        val arrowRight = IconPainterSource.IconResource.ArrowRight
        TitleComponent(
            title,
            true,
            iconRes = arrowRight.iconRes,
            onClick = {
                onCategoryRankingTitleClick(selectedCategory)
            }
        )
        // Remembered so the same RequestDisallowInterceptTouchEvent instance is handed to
        // interceptTouchEvents on every recomposition.
        val requestDisallow = remember { RequestDisallowInterceptTouchEvent() }
        // HDSChipGroup supplies onClickChip to the content lambda. The chip calls it with the
        // chip's index before reporting the category, so the group is updated first and the
        // selection callback second.
        HDSChipGroup(
            modifier = Modifier.interceptTouchEvents(requestDisallow, requestDisallowInterceptTouchEvent)
        ) { onClickChip ->
            itemsIndexed(categories, key = { _, category -> category.id }) { index, category ->
                RankingCategoryChip(
                    category = category,
                    isSelected = category == selectedCategory,
                    onClick = {
                        onClickChip(index)
                        onSelectCategory(category)
                    }
                )
            }
        }
        // Loading takes priority over content, so the skeleton replaces any products that are
        // still held from the previous category.
        if (isProductsLoading) {
            SelectedCategoryProductsSkeleton()
        } else if (selectedCategoryProducts.isEmpty()) {
            // An empty product list that is not loading is shown as an API error with a
            // retry-later message, not as a neutral "no results" state.
            EmptyStateTemplate(
                title = stringResource(R.string.empty_state_api_error),
                subtitle = stringResource(R.string.empty_state_retry_later),
                modifier = Modifier.padding(top = 100.dp, bottom = 60.dp),
                icon = IconPainterSource.IconResource.InfoLine
            )
        } else {
            SelectedCategoryProducts(
                products = selectedCategoryProducts,
                onProductClick = onCategoryProductClick,
                onProductImpression = onCategoryProductImpression
            )
        }
        // This checks only the product list, not the loading flag. If old products are still
        // present while loading, the button is drawn below the skeleton.
        if (selectedCategoryProducts.isNotEmpty()) {
            HDSLineButton(
                priority = ButtonType.Secondary,
                size = ButtonSize.L,
                state = ButtonState.Enabled,
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
                text = stringResource(R.string.ranking_theme_category_more),
                icon = LineButtonIcon.Trailing(arrowRight),
                onClick = {
                    onCategoryRankingMoreClick(selectedCategory)
                }
            )
        }
    }
}

/**
 * Lists the selected category's products vertically with 20dp side padding. Each item reports its
 * own click and impression with the product it was built from.
 */
@Composable
private fun SelectedCategoryProducts(
    products: List<RankingProduct>,
    onProductClick: (RankingProduct) -> Unit,
    onProductImpression: (RankingProduct) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // The divider is drawn under every item except the last. For example, with three products
        // the dividers follow indices 0 and 1 only.
        products.forEachIndexed { index, product ->
            RankingProductItem(
                Modifier.padding(horizontal = 20.dp),
                product,
                false,
                onClick = { onProductClick.invoke(product) },
                showDivider = index != products.size - 1,
                onImpression = {
                    onProductImpression(product)
                }
            )
        }
    }
}

/**
 * A fixed six-row placeholder in the same column shape as the product list, shown while category
 * products load.
 */
@Composable
private fun SelectedCategoryProductsSkeleton(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 20.dp)
    ) {
        repeat(6) {
            SkeletonItem(colorResource(R.color.gray9), HanColor.gray100)
            // The divider is skipped after the last row, index 5 of repeat(6), so six skeleton
            // rows get five dividers.
            if (it != 5) {
                HorizontalDivider(color = HanColor.gray50)
            }
        }
    }
}

/**
 * Builds one horizontal preview row for a ranking. Brand rankings list brands, and every other
 * type lists products. An "all" tile is appended at the end in both cases.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ThemePreviews(
    item: RankingItem,
    horizontalScrollState: LazyListState,
    onBrandPreviewClick: (BrandEventModel) -> Unit,
    onPreviewClick: (Ranking, RankingProduct) -> Unit = { _, _ -> },
    onAllPreviewClick: (Ranking) -> Unit,
    onPreviewImpression: (Ranking, RankingProduct, Int) -> Unit,
    requestDisallowInterceptTouchEvent: (Boolean) -> Unit,
) {
    // The same remembered touch-intercept pattern as the chip group, so horizontal drags on this
    // row and the outer handling share one RequestDisallowInterceptTouchEvent instance.
    val requestDisallow = remember { RequestDisallowInterceptTouchEvent() }
    // The row's state comes from the caller, so the horizontal scroll position lasts as long as
    // that state's owner does, either the view model or a local remember.
    LazyRow(
        modifier = Modifier
            .interceptTouchEvents(requestDisallow, requestDisallowInterceptTouchEvent)
            .nestedScroll(rememberNestedScrollInteropConnection())
            .padding(start = 20.dp, end = 20.dp),
        state = horizontalScrollState,
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // The type check picks which list feeds the row. For brand rankings, item.products is
        // never read here, and for other types item.brands is never read.
        if (item.ranking.type == Ranking.Type.BRAND) {
            items(item.brands) { brand ->
                BrandPreviewItem(
                    brand = brand,
                    onClick = { onBrandPreviewClick.invoke(brand) }
                )
            }
        } else {
            // The impression index is the product's position within this row, starting at 0.
            // Together with the ranking's index reported by the enclosing Column, it locates a
            // product on the screen.
            itemsIndexed(item.products) { index, product ->
                PreviewProductItem(
                    product = product,
                    modifier = Modifier.impressionWithState(product) {
                        onPreviewImpression(item.ranking, product, index)
                    },
                    onClick = { onPreviewClick.invoke(item.ranking, product) }
                )
            }
        }

        // Appended after the brand or product items, so the "all" tile is the last element of
        // every row, including a row whose list is empty.
        item {
            AllPreviewItem(onClick = { onAllPreviewClick(item.ranking) })
        }
    }
}
