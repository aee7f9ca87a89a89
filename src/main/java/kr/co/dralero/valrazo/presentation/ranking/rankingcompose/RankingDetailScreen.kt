/*
 * Renders a ranking detail screen from view model state. The route waits for the selected ranking,
 * wraps its callbacks and the view model in a RankingView listener, draws the screen and starts
 * loading. The screen observes theme state to choose between a skeleton and content. On success, a
 * pager of sub themes with category chips becomes the list header and an optional attribute list
 * follows it, while product state chooses brand, grid or list rows. Taps flow back through the
 * listener into view model updates, which publish new states that recompose the screen. The pager
 * keeps a per-page map of selected category indices, seeded from the theme before the current
 * page's name and category code are pushed back to the view model.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import divider.DividerOrientation
import divider.DividerThickness
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.AttributeList
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.AttributeListItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RankingBanner
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.RowChipCategories
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.SubThemeTabs
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingAttributeItem
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingBrand
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductCategory
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingTheme
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.pager.RankingPagerState
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.pager.rememberRankingPagerState
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarTypes
import kr.co.dralero.valrazo.R
import androidx.compose.material.Divider as MaterialDivider

/**
 * Chooses what the Scaffold body shows from the latest theme state. Product state is observed
 * alongside it but is only used once themes succeed. While themeUiState holds no value the body
 * stays empty.
 */
@Composable
fun RakingDetailScreen(
    title: String,
    viewModel: RankingThemeViewModel,
    listener: RankingView,
    onBackClick: () -> Unit = {},
    onTitleIconClick: () -> Unit = {}
) {
    Scaffold(
        topBar = {
            TopBar(
                modifier = Modifier.testTag("RankingDetailTopBar"),
                navigationType = TopBarTypes.NavigationTypeRes.Back(onBackClick = onBackClick),
                middleType = TopBarTypes.MidTypeRes.Text(title, onTitleIconClick)
            )
        },
        content = {
            val themes = viewModel.themeUiState.observeAsState().value
            val productUiState by viewModel.productUiState.observeAsState()
            if (themes != null) {
                // Any theme state other than the three handled here leaves the body empty.
                when (themes) {
                    is ThemeUiState.ThemeUiError -> {
                        // Errors keep the skeleton on screen while the throwable goes to the
                        // listener, once per error.
                        RankingDetailSkeleton()
                        LaunchedEffect(themes) { listener.onError(themes.throwable) }
                    }

                    ThemeUiState.ThemeUiLoading -> {
                        RankingDetailSkeleton()
                    }

                    is ThemeUiState.ThemeUiSuccess -> {
                        val mainTheme = themes.theme
                        val mainThemeItems = mainTheme.subThemes

                        // indexOfFirst returns -1 when no sub theme owns the selected category,
                        // and maxOf clamps that to page 0. Example: categoryIndex 5 found only in
                        // the second sub theme gives page 1; found in none gives page 0.
                        val initialPage = maxOf(mainThemeItems.indexOfFirst { theme ->
                            theme.findCategory(themes.categoryIndex) != null
                        }, 0)
                        // The page count is supplied as a lambda over the sub theme list, not as a
                        // fixed number.
                        val pagerState = rememberRankingPagerState(
                            initialPage = initialPage,
                            updatedPageCount = { mainThemeItems.size }
                        )


                        // May be null, in which case the attribute slot below draws nothing.
                        val attributeCategory = mainTheme.attributeCategory(themes.attributeIndex)


                        // 초기화
                        if (pagerState.pageIndexMapView.isEmpty()) {
                            // Seeds the per-page category indices from the main theme only while
                            // the map is empty, so indices stored for other pages survive later
                            // recompositions.
                            pagerState.updatePageIndices(mainTheme)
                        }
                        // Runs on every composition of this branch and overwrites the initial
                        // page's entry with the state's category index, so that page's chips
                        // follow the view model's selection.
                        pagerState.putPageIndex(page = initialPage, pageIndex = themes.categoryIndex)


                        // Both calls run during composition on every pass and report the current
                        // page's name and category code, with an empty string when the page is out
                        // of range. Because currentPage is read here, a page change recomposes
                        // this block and reports the new page.
                        listener.onThemeNameChange(
                            mainThemeItems.getOrNull(pagerState.currentPage)?.name ?: ""
                        )
                        listener.onCategoryCodeChange(
                            mainThemeItems.getOrNull(pagerState.currentPage)?.categoryCode(themes.categoryIndex) ?: ""
                        )
                        // The sub theme pager and the attribute list are passed as slots to
                        // Product, which hands them to RankingListArea together with the product
                        // rows.
                        Content(
                            uiState = productUiState,
                            listener = listener,
                            isShoppingType = mainTheme.isShoppingType,
                            header = {
                                SubThemePager(
                                    mainTheme = mainTheme,
                                    pages = mainThemeItems,
                                    pagerState = pagerState,
                                    listener = listener
                                )
                            },
                            attribute = {
                                attributeCategory?.let { category ->
                                    Attribute(
                                        attributes = category.attributes,
                                        selectedIndex = themes.attributeIndex,
                                        listener = listener,
                                        modifier = Modifier.background(Color.White)
                                    )
                                }
                            })
                    }

                    else -> Unit
                }
            }
        })
}

/**
 * Stacks the optional sub theme tabs above a pager in which each page shows the category chips of
 * its own sub theme.
 */
@Composable
private fun SubThemePager(
    mainTheme: RankingTheme,
    pages: List<RankingTheme>,
    pagerState: RankingPagerState,
    listener: RankingView
) {
    Column(
        modifier = Modifier
            .background(Color.White)
    ) {
        if (!mainTheme.isSubThemeHidden) {
            // Tab presses and chip picks both go to listener.onTabClick. In the route, that call
            // updates the theme name and, when a category is given, the selected index.
            SubTheme(pagerState = pagerState, themes = pages, onChildThemeClick = listener::onTabClick)
        }
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp)
                .fillMaxWidth(),
            // pages are switched only through the sub theme tabs
            userScrollEnabled = false
        ) { page ->
            val selectedCategoryIndex = pagerState.pageIndexMapView.getOrDefault(page, -1)
            // The theme is null for pages past the list end and for themes that hide categories,
            // and such pages draw no chip row. A page with no stored index asks categoryAt for -1.
            val theme = pages.getOrNull(page)?.takeUnless { it.isCategoryHidden }
            val category = theme?.categoryAt(selectedCategoryIndex)
            if (category != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The chip state pairs the category with the index read from the pager's map,
                    // not from the theme state.
                    RowChipCategories(
                        modifier = Modifier.testTag("RankingDetailCategoryChip"),
                        state = CategoryChipState(category, selectedCategoryIndex),
                        onCategoryClick = { selected ->
                            if (theme != null) {
                                // A chip pick reports this page's theme with the picked category,
                                // the same path a tab press takes.
                                listener.onTabClick(theme, selected)
                            }
                        },
                        onViewAllClick = listener::onSearchProductClick
                    )
                }
            }
        }
    }
}

/**
 * Draws the sub theme tab row with a thin bottom border. Selecting a tab reports the theme and its
 * stored category, then scrolls the pager to that page.
 */
@Composable
private fun SubTheme(
    pagerState: RankingPagerState,
    themes: List<RankingTheme>,
    onChildThemeClick: (RankingTheme, RankingProductCategory?) -> Unit
) {
    Box {
        val coroutine = rememberCoroutineScope()
        // Remembered per themes list and callback, so the tab row receives a stable lambda. The
        // pager state and coroutine scope are captured from the composition that created it.
        val onTabClick: (Int) -> Unit = remember(themes, onChildThemeClick) {
            { index: Int ->
                val theme = themes.getOrNull(index)
                // The category comes from this page's entry in the pager's index map. A page that
                // has never been stored looks up index -1.
                val category = theme?.findCategory(pagerState.pageIndexMapView.getOrDefault(index, -1))
                if (theme != null) {
                    // The callback fires before the scroll starts. An index with no theme skips
                    // the callback but still requests the scroll.
                    onChildThemeClick(theme, category)
                }
                coroutine.launch {
                    pagerState.animateScrollToPage(index)
                }
            }
        }
        // The selected tab follows currentPage. Because the pager disables user swipes, that value
        // changes through the tab scroll here rather than through dragging.
        SubThemeTabs(
            modifier = Modifier.fillMaxWidth(),
            selectedIndex = pagerState.currentPage,
            themes = themes.map { it.name },
            onValueChange = onTabClick
        )
        // Aligned to the bottom of the Box, so the 0.5dp line overlays the lower edge of the tab
        // row instead of adding height.
        MaterialDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(colorResource(R.color.rank_category_chip_border))
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Shows the attributes as a selectable list followed by a thick horizontal divider.
 */
@Composable
private fun Attribute(
    attributes: List<RankingAttributeItem>,
    selectedIndex: Int,
    listener: RankingView,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        // Each attribute becomes a list item built from its id and name. The selected position
        // goes to onAttributeClick, which the route forwards to the view model's
        // updateSelectedIndex.
        AttributeList(
            attrItems = attributes.map { AttributeListItem.RankingAttributeItemView(it.id, it.name) },
            selectedIndex = selectedIndex,
            onItemSelected = listener::onAttributeClick
        )
        Divider(thickness = DividerThickness.THICK, orientation = DividerOrientation.HORIZONTAL)
    }
}

/**
 * Maps product state onto RankingListArea. Loading and error states add a shimmer, and content
 * states pick the brand, grid or list builder. The header title of a content state becomes the
 * last-updated text.
 */
@Composable
private fun Product(
    uiState: RankingUiState,
    scrollState: LazyListState,
    listener: RankingView,
    isShoppingType: Boolean = false,
    header: @Composable () -> Unit = {},
    attribute: @Composable () -> Unit = {}
) {

    // Reported once per error state.
    if (uiState is RankingUiState.ErrorState) {
        LaunchedEffect(uiState) { listener.onError(uiState.throwable) }
    }
    // A shared horizontal inset used by the shimmer and by the brand and grid rows.
    val itemPadding = PaddingValues(horizontal = 20.dp)
    // Remembered without keys; it captures only the constant padding.
    val loadingHeader: @Composable () -> Unit = remember {
        @Composable {
            RankingProductSkeleton(paddingValues = itemPadding)
        }
    }
    val bannerContent: @Composable () -> Unit = remember {
        @Composable {
            Column(modifier = Modifier.background(Color.White)) {
                Spacer(modifier = Modifier.size(12.dp))
                RankingBanner(Modifier.padding(itemPadding)) { listener.onBannerClick() }
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
    // An error state also shows the loading shimmer rather than a message.
    val showLoadingHeader = uiState is RankingUiState.LoadingState || uiState is RankingUiState.ErrorState
    val isBrandContent = uiState is RankingUiState.ContentState.BrandContent
    // Example: a GridContent whose header title is set passes that title, while loading and error
    // states pass an empty string.
    val topText = when (uiState) {
        is RankingUiState.ContentState.BrandContent -> uiState.content.header.title
        is RankingUiState.ContentState.GridContent -> uiState.content.header.title
        is RankingUiState.ContentState.ListContent -> uiState.content.header.title
        else -> ""
    }
    // Shopping themes send product taps to onGoodClick and other themes to onProductClick; the
    // route forwards both with the ranking attached.
    val onProductClick = if (isShoppingType) listener::onGoodClick else listener::onProductClick
    RankingListArea(
        scrollState = scrollState,
        lastUpdatedString = topText,
        header = header,
        attribute = attribute,
        shimmer = if (showLoadingHeader) loadingHeader else null,
    ) {
        // Any other state adds no rows, leaving only the header, the attribute slot and the
        // shimmer.
        when (uiState) {
            is RankingUiState.ContentState.BrandContent -> {
                // Brand rows are rebuilt from the state's brands each time this block runs.
                brandListType(
                    brandProducts = uiState.content.brands.map { RankingBrand.from(it) },
                    contentPadding = itemPadding,
                    onBrandClick = { listener.onBrandClick(it) },
                    onProductClick = onProductClick,
                    onBannerClick = { listener.onBannerClick() },
                    onProductImpression = { listener.onProductImpression(it) })
            }

            is RankingUiState.ContentState.GridContent -> {
                gridType(
                    products = RankingProductDetail.fromList(uiState.content.products),
                    contentPadding = itemPadding,
                    onProductClick = onProductClick,
                    onSearchProductClick = { listener.onSearchProductClick() },
                    onBannerClick = { listener.onBannerClick() },
                    onShoppingImpression = { listener.onProductImpression(it) }
                )
            }

            is RankingUiState.ContentState.ListContent -> {
                // Unlike the brand and grid branches, list rows get no content padding and take
                // isGoods from the state.
                listType(
                    products = RankingProductDetail.fromList(uiState.content.products),
                    isGoods = uiState.isGoods,
                    onProductClick = onProductClick,
                    onBannerClick = { listener.onBannerClick() },
                    onSearchProductClick = { listener.onSearchProductClick() },
                    onProductImpression = { listener.onProductImpression(it) }
                )
            }

            else -> Unit
        }
    }
    // Every new product state, including a loading state, jumps the list back to the first item
    // without animation, so results for a new selection open at the top.
    LaunchedEffect(uiState) {
        scrollState.scrollToItem(0)
    }

}

/**
 * Owns the list scroll state so it survives product state changes, and overlays a scroll-to-top
 * button on the list. Nothing is drawn while the product state is null.
 */
@Composable
private fun Content(
    uiState: RankingUiState?,
    listener: RankingView,
    isShoppingType: Boolean,
    header: @Composable () -> Unit = {},
    attribute: @Composable () -> Unit = {},
) {

    val scrollState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // derivedStateOf turns the index into a boolean, so readers recompose only when it flips, for
    // example from index 0 to 1, and not for every item scrolled past.
    val isShowingScrollToTop by remember { derivedStateOf { scrollState.firstVisibleItemIndex > 0 } }
    if (uiState != null) {
        Box {
            Product(
                uiState = uiState,
                scrollState = scrollState,
                listener = listener,
                isShoppingType = isShoppingType,
                header = header,
                attribute = attribute
            )
            // Becomes visible once the first visible item is past index 0, anchored to the bottom
            // end of the Box above the list.
            AnimatedVisibility(
                visible = isShowingScrollToTop,
                modifier = Modifier.align(Alignment.BottomEnd),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                val paddingRes = 20.dp
                Image(
                    painter = painterResource(R.drawable.btn_top),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            end = paddingRes,
                            bottom = paddingRes
                        )
                        .size(40.dp)
                        .clickable(onClick = {
                            coroutineScope.launch {
                                // Animated, unlike the reset in Product, which jumps straight to
                                // the top.
                                scrollState.animateScrollToItem(0)
                            }
                        }),
                )
            }
        }
    }
}

/**
 * Entry point that waits for the view model's ranking, builds the listener, draws the screen and
 * starts loading.
 */
@Composable
fun RankingDetailRoute(
    viewModel: RankingThemeViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onBrandClick: (ranking: Ranking, brand: RankingBrand) -> Unit = { _, _ -> },
    onProductClick: (ranking: Ranking, detail: RankingProductDetail) -> Unit = { _, _ -> },
    onGoodClick: (ranking: Ranking, detail: RankingProductDetail) -> Unit = { _, _ -> },
    onBannerClick: () -> Unit = {},
    onSearchProductClick: () -> Unit = { },
    onTopBarRankingClick: () -> Unit = {},
    onProductImpression: (ranking: Ranking, detail: RankingProductDetail) -> Unit = { _, _ -> }
) {
    val ranking = viewModel.ranking.observeAsState().value
    // Until a ranking arrives, nothing is composed and no load starts.
    if (ranking != null) {
        // Rebuilt only when the ranking changes, so callbacks passed to the route are the ones
        // captured by the composition that built it. Click and impression callbacks get the
        // current ranking attached.
        val listener: RankingView = remember(ranking) {
            object : RankingView {
                override fun onError(throwable: Throwable) {
                    onError.invoke(throwable)
                }

                override fun onThemeNameChange(name: String) {
                    viewModel.updateThemeName(name)
                }

                override fun onBrandClick(brandProduct: RankingBrand) {
                    onBrandClick(ranking, brandProduct)
                }

                override fun onProductClick(detail: RankingProductDetail) {
                    onProductClick(ranking, detail)
                }

                override fun onGoodClick(detail: RankingProductDetail) {
                    onGoodClick(ranking, detail)
                }

                override fun onBannerClick() {
                    onBannerClick()
                }

                override fun onBrandTitleClick() {
                    viewModel.onBrandTitleClick()
                }

                /**
                 * onItemSelect and onAttributeClick both end up in updateSelectedIndex with the
                 * given position.
                 */
                override fun onItemSelect(index: Int) {
                    viewModel.updateSelectedIndex(index)
                }

                override fun onCategoryCodeChange(code: String) {
                    viewModel.updateCategoryCode(code)
                }

                override fun onAttributeClick(index: Int) {
                    viewModel.updateSelectedIndex(index)
                }

                /**
                 * The index parameter is ignored; only the theme reaches the view model.
                 */
                override fun onThemeClick(theme: RankingTheme, index: Int) {
                    viewModel.selectTheme(theme)
                }

                override fun onSearchProductClick() {
                    onSearchProductClick()
                }

                override fun onProductImpression(detail: RankingProductDetail) {
                    onProductImpression(ranking, detail)
                }

                /**
                 * Sets the theme name from the tab. The selected index is updated with the
                 * category's id, not its position, and only when a category is given; a tab
                 * without one changes only the name.
                 */
                override fun onTabClick(tab: RankingTheme, category: RankingProductCategory?) {
                    viewModel.updateThemeName(tab.name)
                    category?.let {
                        viewModel.updateSelectedIndex(category.id)
                    }
                }
            }
        }
        // A title icon tap notifies the view model first, then the outer callback.
        RakingDetailScreen(
            title = ranking.title,
            viewModel = viewModel,
            listener = listener,
            onBackClick = onBackClick,
            onTitleIconClick = {
                viewModel.onTopBarRankingClick()
                onTopBarRankingClick()
            })
        // Keyed on the ranking, so loading runs once for each distinct ranking value, starting
        // from the first composition that has one.
        LaunchedEffect(key1 = ranking) {
            viewModel.loadRanking(ranking)
        }
    }
}
