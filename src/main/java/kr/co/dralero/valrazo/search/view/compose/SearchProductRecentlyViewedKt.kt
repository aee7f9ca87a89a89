/*
 * Builds the search entrance screen. A scrollable column holds an optional event banner, then
 * either product sections or an empty view, chosen from the search view model's UI state. A
 * scroll-to-top button floats over the column, and an optional theme search bar is pinned below
 * it. The banner comes from a LiveData in one Hilt view model, and the product state is collected
 * with lifecycle awareness from the other. Every product section gets that view model's
 * processIntent as dispatchIntent, so actions in any section return through one entry point. One
 * ScrollState is shared by the scrolling column and the scroll-to-top button.
 */
package kr.co.dralero.valrazo.search.view.compose

import bannerad.RandomBannerAd
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.color.ColorPalette
import divider.DividerOrientation
import divider.DividerThickness
import image.ImageSize as ImageScale
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel as SearchProductEntranceViewModel
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel.UiState as RecentlyViewedState
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel.SearchIntent
import kr.co.valrazo.designsystem.component.buttons.ScrollTopButton as ScrollToTopButton
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.extentions.getTextDp
import kr.co.valrazo.designsystem.foundation.shadow.themedShadow
import entity.ProductCardEntity
import kr.co.dralero.valrazo.R
import shadow.ShadowType

@Composable
private fun AgeRankingProductArea(
    label: String,
    products: List<ProductCardEntity>,
    dispatchIntent: (SearchIntent) -> Unit
) {
    // Unlike the draft and recently viewed wrappers, this one adds no divider after its section,
    // because ProductArea always places it last.
    AgeRankingProducts(
        label = label,
        products = products,
        dispatchIntent = dispatchIntent
    )
}

// Shown only when the banner has both an image and a link.
@Composable
private fun EventBanner(
    eventBanner: RandomBannerAd?,
    clickListener: (() -> Unit)?,
    impressionListener: (() -> Unit)?
) {
    // When eventBanner is null, both safe-call checks give null, isNullOrEmpty is true and the
    // block is skipped, which is why the !! below cannot throw.
    if (!eventBanner?.bannerImageUrl.isNullOrEmpty() && !eventBanner?.landingLink.isNullOrEmpty()) {
        Column {
            // The image fills the width and keeps its natural height through FillWidth scaling;
            // both listeners are nullable, so a null listener makes the impression or click do
            // nothing.
            ValraZoAsyncImage(
                eventBanner!!.bannerImageUrl,
                null,
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .impression(eventBanner) { impressionListener?.invoke() }
                    .clickable { clickListener?.invoke() },
                ImageScale.ORIGINAL,
                contentScale = ContentScale.FillWidth
            )
            // The thick divider separates the banner from the product sections that follow it in
            // the same scrolling column.
            Divider(
                DividerThickness.THICK,
                DividerOrientation.HORIZONTAL
            )
        }
    }
}

@Composable
private fun PendingDraftArea(
    products: List<ProductCardEntity>,
    dispatchIntent: (SearchIntent) -> Unit
) {
    // ProductArea only calls this with a non-empty draft list, so the divider never appears on its
    // own.
    Column {
        PendingDraftReviewProducts(
            products = products,
            dispatchIntent = dispatchIntent
        )
        Divider(
            DividerThickness.THICK,
            DividerOrientation.HORIZONTAL
        )
    }
}

// Shows the draft, recently viewed and age ranking sections, or the empty view when the state is empty.
@Composable
private fun ColumnScope.ProductArea(
    getViewState: () -> RecentlyViewedState.Success,
    dispatchIntent: (SearchIntent) -> Unit
) {
    // The state is read once here, so all the checks below work on the same snapshot.
    val viewState = getViewState()
    if (viewState.isEmpty) {
        // The empty view takes weight 1 of the parent column, which is why this function is a
        // ColumnScope extension.
        RecentlyViewedProductEmpty(Modifier.weight(1.0f))
    } else {
        // The sections are drawn in a fixed order, each only when its list is non-empty; for
        // example, with no drafts, two recently viewed products and an empty ranking list, only
        // the recently viewed area appears.
        if (viewState.draftReviewProducts.isNotEmpty()) {
            PendingDraftArea(
                viewState.draftReviewProducts,
                dispatchIntent
            )
        }
        if (viewState.recentlyViewedProducts.isNotEmpty()) {
            RecentlyViewedArea(
                viewState.recentlyViewedProducts,
                dispatchIntent
            )
        }
        if (viewState.ageRankingProducts.isNotEmpty()) {
            AgeRankingProductArea(
                viewState.ageLabel,
                viewState.ageRankingProducts,
                dispatchIntent
            )
        }
    }
}

@Composable
fun RecentlyEmptyView(modifier: Modifier = Modifier) {
    // The message sits 80dp below the top of the filled area and is centered horizontally.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.background)
            .padding(top = 80.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The font is 14 with a line height of 24, through getTextDp, and includeFontPadding keeps
        // the platform font padding around the text.
        Text(
            text = stringResource(R.string.recently_product_empty),
            color = ColorPalette.secondaryText,
            fontSize = getTextDp(14),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = getTextDp(24),
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))
        )
    }
}

@Composable
private fun RecentlyViewedArea(
    products: List<ProductCardEntity>,
    dispatchIntent: (SearchIntent) -> Unit
) {
    Column {
        RecentlyViewedProducts(
            products = products,
            dispatchIntent = dispatchIntent
        )
        Divider(
            DividerThickness.THICK,
            DividerOrientation.HORIZONTAL
        )
    }
}

@Composable
fun RecentlyViewedProductEmpty(modifier: Modifier = Modifier) {
    // The same title-plus-message layout serves both an empty Success state and an Error state, on
    // a white background.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
    ) {
        RecentlyViewedProductTitle()
        RecentlyEmptyView()
    }
}

@Composable
fun RecentlyViewedProductTitle(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Bold size 17 text, with 20dp padding on the start, top and end and 8dp below it toward
        // the content.
        Text(
            text = stringResource(R.string.producthistory_title),
            modifier = Modifier.padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 8.dp
            ),
            color = ColorPalette.primaryText,
            fontSize = getTextDp(17),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold
        )
    }
}

// Button that scrolls back to the top, visible once the content has been scrolled down.
@Composable
private fun BoxScope.ScrollTop(scrollState: ScrollState) {
    // This scope is tied to the composition, so a running scroll animation is cancelled when the
    // button leaves it.
    val coroutineScope = rememberCoroutineScope()
    // canScrollBackward turns true once the scroll offset is above 0, so the button fades in after
    // the first scroll down and fades out again at the top; it is aligned to the bottom end of the
    // enclosing Box.
    AnimatedVisibility(
        visible = scrollState.canScrollBackward,
        modifier = Modifier.align(Alignment.BottomEnd),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ScrollToTopButton(
            modifier = Modifier.padding(end = 16.dp, bottom = 10.dp),
            onClick = {
                coroutineScope.launch {
                    // animateScrollTo suspends, hence the launch in the remembered scope rather
                    // than a direct call from onClick.
                    scrollState.animateScrollTo(0)
                }
            }
        )
    }
}

@Composable
fun SearchProductRecentlyViewed(
    searchProducViewModel: SearchProductEntranceViewModel = hiltViewModel(),
    adViewModel: BannerAdViewModel = hiltViewModel(),
    ignoreThemeSearch: Boolean = false
) {
    // The value is null until the LiveData emits, and EventBanner treats null as no banner.
    val eventBanner by adViewModel.getBannerAd().observeAsState()
    val recentlyViewedState by searchProducViewModel.uiState.collectAsStateWithLifecycle()
    // This state drives both verticalScroll below and ScrollTop, so the button reflects this
    // column's position.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
    ) {
        // Weight 1 gives this Box all the height left after ThemeSearch, so the bar stays at the
        // bottom and only the content above it scrolls.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f)
        ) {
            // The padding follows verticalScroll, so the 48dp is added inside the scrolled content
            // after the last section rather than around the viewport.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(bottom = 48.dp)
            ) {
                EventBanner(
                    eventBanner,
                    adViewModel.getOnAdLoaded(),
                    adViewModel.getOnAdFailed()
                )
                // Loading shows only the banner, and the else branch also draws nothing; the cast
                // sits in a lambda because a delegated property cannot be smart cast from the is
                // check.
                when (recentlyViewedState) {
                    RecentlyViewedState.LoadingState -> Unit
                    is RecentlyViewedState.Success -> ProductArea(
                        getViewState = { recentlyViewedState as RecentlyViewedState.Success },
                        dispatchIntent = searchProducViewModel::processIntent
                    )
                    is RecentlyViewedState.Error -> RecentlyViewedProductEmpty(Modifier.weight(1.0f))
                    else -> Unit
                }
            }
            // This is declared after the Column in the same Box, so the button is drawn on top of
            // the scrolling content.
            ScrollTop(scrollState)
        }
        // With ignoreThemeSearch set, the bar is left out and the content Box takes the full
        // height.
        if (!ignoreThemeSearch) {
            ThemeSearch(
                Modifier.themedShadow(ShadowType.CARD, 0.dp),
                searchProducViewModel.onRetryClick,
                searchProducViewModel.onSeeAllBestSellingClick,
                searchProducViewModel.onSeeAllRankingClick
            )
        }
    }
}
