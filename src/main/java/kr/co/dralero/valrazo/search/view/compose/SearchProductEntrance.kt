/*
 * Builds the product-search entrance screen: a scrollable column of content sections above a fixed
 * three-button bar. SearchProductEntrance reads LiveData and Flow state from two Hilt view models
 * and hands each value to a LazyListScope extension. Each extension adds its items only when its
 * data is non-empty, so missing sections leave no gaps. User actions go back either as
 * SearchIntent values through processIntent or as plain callbacks. A scroll-to-top button floats
 * over the list once it has moved off the top.
 */
package kr.co.dralero.valrazo.search.view.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import bannerad.RandomBannerAd
import bestselling.BestSellingItem
import buttonmodel.ButtonVariant as ButtonPriority
import buttonmodel.TextButtonSize
import buttonmodel.ActionButtonState as ButtonState3
import typography.HDSTypography
import typography.textStyleOf
import goods.GoodsOption
import image.ImageSize as ImageScale
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.event.viewmodel.BannerAdViewModel
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.search.viewmodel.SearchProductEntranceViewModel
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import kr.co.valrazo.designsystem.component.button.HDSTextButton
import kr.co.valrazo.designsystem.component.buttons.ScrollTopButton
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltip
import kr.co.valrazo.designsystem.component.tooltip.HDSTooltipBoxProvider
import kr.co.valrazo.designsystem.component.tooltip.TooltipState
import kr.co.valrazo.designsystem.component.tooltip.tooltipModifier
import kr.co.valrazo.designsystem.extentions.getTextDp
import kr.co.valrazo.designsystem.foundation.icon.HDSIcon
import kr.co.valrazo.designsystem.foundation.shadow.themedShadow
import app.color.ColorPalette
import app.color.ColorRoles
import app.color.OpacityBackgroundColors
import kr.co.dralero.valrazo.R
import section.BannerSection
import shadow.ShadowType
import tooltipspec.TooltipDirection
import tooltipspec.TooltipPriority
import tooltipspec.TooltipSize
import kr.co.dralero.valrazo.R as CommonR

/**
 * 상품 검색 진입 화면
 */
@Composable
fun SearchProductEntrance(
    viewModel: SearchProductEntranceViewModel = hiltViewModel(),
    adViewModel: BannerAdViewModel = hiltViewModel()
) {
    // The initial values stand in until the first emission: an empty section, an empty date string
    // and an empty product list, so the first frame renders with those sections absent.
    val event = viewModel.bannerState.observeAsState(BannerSection.empty())
    // This has no initial value, so it is null until the ad LiveData emits, and the banner section
    // adds nothing while it is null.
    val eventBanner = adViewModel.getBannerAd().observeAsState()
    val bestSellingUpdateTime = viewModel.dateText.observeAsState("")
    val bestSellingGoods = viewModel.productList.observeAsState(emptyList())
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and keeps
    // the last value it received.
    val recommendSearchKeywords = viewModel.keywords.collectAsStateWithLifecycle()

    HDSTooltipBoxProvider {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorPalette.white)
        ) {
            // weight(1f) gives the list whatever height is left after ThemeSearch below is
            // measured, so the button bar stays pinned at the bottom while only this Box scrolls.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The state is created here, outside the LazyColumn, so the list and the ScrollTop
                // overlay share one scroll position.
                val lazyListState = rememberLazyListState()

                // The 48dp bottom padding leaves empty space after the last item, so the final row
                // can scroll up past the area where the ScrollTop button is drawn.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState,
                    contentPadding = PaddingValues(bottom = 48.dp)
                ) {
                    // Sections are added in this order: keywords, ad banner, best-selling list,
                    // shopping-tab banner. A keyword click sends the keyword with its position in
                    // the list, and an impression sends the whole keyword list.
                    recommendSearchKeywords(
                        recommendSearchKeywords = recommendSearchKeywords.value,
                        onClick = { keyword, index -> viewModel.processIntent(SearchProductEntranceViewModel.SearchIntent.RecommendKeywordClick(keyword, index)) },
                        onImpression = { viewModel.processIntent(SearchProductEntranceViewModel.SearchIntent.RecommendKeywordImpression(it)) }
                    )
                    // The nullable ad value goes in as is, and the extension decides whether any
                    // item is added.
                    eventBanner(
                        eventBanner = eventBanner.value,
                        clickListener = { adViewModel.getOnAdLoaded()?.invoke() },
                        impressionListener = { adViewModel.getOnAdFailed()?.invoke() }
                    )
                    // processIntent is passed as a function reference, so every row's click and
                    // impression intents go straight to the view model.
                    bestSellingGoods(
                        bestSellingUpdateTime = bestSellingUpdateTime.value,
                        bestSellingGoods = bestSellingGoods.value,
                        dispatchEvent = viewModel::processIntent
                    )
                    entranceShoppingTabBannerEvent(
                        event = event.value,
                        modifier = Modifier,
                        dispatchEvent = viewModel::processIntent
                    )
                }

                // Declared after the LazyColumn in the same Box, so it draws on top of the list at
                // the bottom-end corner.
                ScrollTop(
                    lazyListState = lazyListState,
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
            }

            // The three view-model callbacks bind by position to ThemeSearch's ingredientSearch,
            // favoriteBrand and ingredientDictionary listeners, in that order.
            ThemeSearch(
                Modifier.themedShadow(ShadowType.CARD, 0.dp),
                viewModel.onRetryClick,
                viewModel.onSeeAllBestSellingClick,
                viewModel.onSeeAllRankingClick
            )
        }
    }
}

/**
 * Shows a scroll-to-top button only while the list can scroll backward, meaning it is not at the
 * very top.
 */
@Composable
private fun ScrollTop(
    lazyListState: LazyListState,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()

    // derivedStateOf makes this composable recompose only when the boolean flips, not on every
    // scroll frame that changes the offset.
    val canScrollBackward by remember {
        derivedStateOf {
            lazyListState.canScrollBackward
        }
    }

    // AnimatedVisibility animates the button in and out as canScrollBackward changes.
    AnimatedVisibility(
        visible = canScrollBackward,
        modifier = modifier.wrapContentWidth()
    ) {
        ScrollTopButton(
            Modifier.padding(end = 16.dp, bottom = 10.dp),
            {
                // scrollToItem is a suspend function, so it runs in a coroutine scope tied to this
                // composable; it jumps to index 0 without animation.
                coroutineScope.launch {
                    lazyListState.scrollToItem(index = 0)
                }
            }
        )
    }
}

/**
 * A fixed row of three equal-width secondary text buttons; a null listener makes its button do
 * nothing on click.
 */
@Composable
fun ThemeSearch(
    modifier: Modifier = Modifier,
    ingredientSearchClickListener: (() -> Unit)? = null,
    favoriteBrandClickListener: (() -> Unit)? = null,
    ingredientDictionaryClickListener: (() -> Unit)? = null
) {
    // The horizontal padding of 8dp comes off the full width first, and the three weight(1f)
    // buttons share what remains in equal thirds.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ColorPalette.white)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Label and listener pairing as written here: ingredient search calls
        // ingredientSearchClickListener.
        HDSTextButton(
            text = stringResource(R.string.search_for_ingredient),
            priority = ButtonPriority.Secondary,
            size = TextButtonSize.M,
            state = ButtonState3.Enabled,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(vertical = 10.dp),
            onClick = { ingredientSearchClickListener?.invoke() }
        )

        // The middle button is the ingredient dictionary, so the middle slot calls the third
        // parameter, ingredientDictionaryClickListener.
        HDSTextButton(
            text = stringResource(R.string.search_for_ingredient_dictionary),
            priority = ButtonPriority.Secondary,
            size = TextButtonSize.M,
            state = ButtonState3.Enabled,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(vertical = 10.dp),
            onClick = { ingredientDictionaryClickListener?.invoke() }
        )

        // The last button, favorite brand, calls the second parameter, favoriteBrandClickListener.
        HDSTextButton(
            text = stringResource(R.string.search_for_favorite_brand),
            priority = ButtonPriority.Secondary,
            size = TextButtonSize.M,
            state = ButtonState3.Enabled,
            modifier = Modifier
                .weight(1f)
                .wrapContentHeight()
                .padding(vertical = 10.dp),
            onClick = { favoriteBrandClickListener?.invoke() }
        )
    }
}

/**
 * Adds three items, an 8dp spacer, the keyword block and another 8dp spacer, but only when the
 * list has keywords; an empty list adds nothing, not even the spacers.
 */
private fun LazyListScope.recommendSearchKeywords(
    recommendSearchKeywords: List<String>,
    onClick: (String, Int) -> Unit,
    onImpression: (List<String>) -> Unit
) {
    if (recommendSearchKeywords.isNotEmpty()) {
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
        }
        item {
            RecommendSearchKeywords(
                recommendSearchKeywords,
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .impression(recommendSearchKeywords) {
                        // Reports the whole keyword list in one callback, not each keyword
                        // separately.
                        onImpression(recommendSearchKeywords)
                    },
                onClick
            )
        }
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
        }
    }
}

/**
 * Adds the ad image and a trailing 8dp spacer only when the banner has both a non-empty image URL
 * and a non-empty landing link.
 */
private fun LazyListScope.eventBanner(
    eventBanner: RandomBannerAd?,
    clickListener: () -> Unit,
    impressionListener: () -> Unit
) {
    // A null banner makes both safe-call chains null, and isNullOrEmpty returns true for null, so
    // the whole condition is false and no item is added.
    if (!eventBanner?.bannerImageUrl.isNullOrEmpty() && !eventBanner?.landingLink.isNullOrEmpty()) {
        item {
            // The non-null assertion relies on the check above. That check already ruled out a
            // null banner before this lambda can run.
            val imageUrl = eventBanner!!.bannerImageUrl
            // The impression modifier is keyed by the banner object and is placed before
            // clickable, so the impression and the click apply to the same full-width area.
            val impressionModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .impression(eventBanner) { impressionListener() }

            // FillWidth scales the image to the full list width and sets its height from the
            // image's aspect ratio; the content description is null.
            ValraZoAsyncImage(
                imageUrl,
                null,
                impressionModifier.clickable { clickListener() },
                ImageScale.ORIGINAL,
                contentScale = ContentScale.FillWidth
            )
        }
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
        }
    }
}

/**
 * Adds a title row, one row per product and a trailing 8dp spacer; with an empty list items(count
 * = 0) emits nothing and both conditional blocks are skipped.
 */
private fun LazyListScope.bestSellingGoods(
    bestSellingUpdateTime: String,
    bestSellingGoods: List<BestSellingItem>,
    dispatchEvent: (SearchProductEntranceViewModel.SearchIntent) -> Unit
) {
    if (bestSellingGoods.isNotEmpty()) {
        item {
            BestSellingTitle(bestSellingUpdateTime, Modifier)
        }
    }

    // Each row gets its position in the list, which controls the divider and goes into the click
    // and impression intents.
    items(count = bestSellingGoods.size) { index ->
        BestSellingGoods(
            bestSelling = bestSellingGoods[index],
            index = index,
            dispatchEvent = dispatchEvent
        )
    }

    if (bestSellingGoods.isNotEmpty()) {
        item {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(8.dp)
            )
        }
    }
}

/**
 * Title row with a bold heading, an info icon that opens a tooltip, and the update-time text
 * pushed to the right end.
 */
@Composable
private fun BestSellingTitle(
    bestSellingUpdateTime: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ColorPalette.white)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.search_entrance_best_selling_title),
            modifier = Modifier.wrapContentWidth(),
            color = ColorPalette.black,
            fontSize = getTextDp(16),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))
        )

        // remember keeps one TooltipState across recompositions, and the same instance is shared
        // by the icon's anchor modifier and the HDSTooltip below.
        val tooltipState = remember { TooltipState() }

        // size(24dp) with padding(4dp) leaves a 16dp drawn icon. The tooltip anchors on the 24dp
        // box, while clickable, placed after the padding, covers only the inner 16dp.
        Image(
            painter = painterResource(R.drawable.ic_info_fill),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .tooltipModifier(tooltipState)
                .padding(4.dp)
                .clickable { tooltipState.show() },
            colorFilter = ColorFilter.tint(ColorPalette.iconGray)
        )

        HDSTooltip(
            stringResource(R.string.search_entrance_best_selling_info),
            tooltipState,
            TooltipDirection.BottomLeft,
            TooltipPriority.Primary,
            TooltipSize.S,
            20.dp,
            true
        )

        // The weighted spacer takes all free width, so the update time sits flush against the end
        // padding.
        Spacer(modifier = Modifier.weight(1f))

        // The update time shows as given; with the initial empty string it takes no width.
        Text(
            text = bestSellingUpdateTime,
            modifier = Modifier.wrapContentWidth(),
            color = colorResource(R.color.gray4),
            fontSize = getTextDp(10),
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = true))
        )
    }
}

/**
 * Wraps one product row, adding a divider above every row except the first and wiring click and
 * impression to SearchIntent values.
 */
@Composable
private fun BestSellingGoods(
    bestSelling: BestSellingItem,
    index: Int,
    modifier: Modifier = Modifier,
    dispatchEvent: ((SearchProductEntranceViewModel.SearchIntent) -> Unit)? = null
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ColorPalette.white)
    ) {
        // index > 0 skips the first row, so for three products only two dividers appear, between
        // rows 0-1 and 1-2.
        if (index > 0) {
            Divider(
                modifier = Modifier.padding(horizontal = 20.dp),
                color = ColorPalette.lineGray,
                thickness = 1.dp
            )
        }

        // Overload resolution picks the two-parameter BestSellingGoods below, which draws the row
        // content; this one only adds the divider and events.
        BestSellingGoods(
            bestSelling,
            Modifier
                .clickable {
                    // dispatchEvent is nullable with a default of null, so a caller that omits it
                    // gets a clickable row that sends nothing.
                    dispatchEvent?.invoke(SearchProductEntranceViewModel.SearchIntent.BestSellingClick(index, bestSelling))
                }
                .impression(bestSelling) {
                    // Impression is keyed by the product item and reports the same index as the
                    // click.
                    dispatchEvent?.invoke(SearchProductEntranceViewModel.SearchIntent.BestSellingImpression(index, bestSelling))
                }
        )
    }
}

/**
 * Draws one product row: rank or recommend icon, an 80dp image with overlays, then brand and name,
 * rating, price and secondary badges.
 */
@Composable
private fun BestSellingGoods(
    bestSelling: BestSellingItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The rank icon shows only for items that are neither recommended nor promoted; if
        // rankIcon is null, nothing is drawn and the image starts at the row's start.
        if (!bestSelling.isRecommended && !bestSelling.isPromoted) {
            bestSelling.rankIcon?.let {
                HDSIcon(
                    it.icon,
                    it.color,
                    it.contentDescription,
                    Modifier
                        .padding(end = 4.dp)
                        .width(30.dp)
                )
            }
        } else {
            // Recommended or promoted items always get the recommend drawable at the same 30dp
            // width as the rank icon.
            Image(
                painter = painterResource(R.drawable.ic_recommend),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .size(30.dp)
            )
        }

        // Children of this Box stack in declaration order, so the image is drawn first, then the
        // stamp, the badges and the sold-out dim on top.
        Box(modifier = Modifier.size(80.dp)) {
            // The same placeholder painter is passed for both the placeholder and error slots
            // after the URL, description, modifier and size.
            val placeholder = painterResource(R.drawable.ic_placeholder)
            ValraZoAsyncImage(
                bestSelling.goods.imageUrl,
                null,
                Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(2.dp)),
                ImageScale.S,
                placeholder,
                placeholder,
                contentScale = ContentScale.FillBounds
            )

            // fillMaxSize(0.32f) takes 32% of the 80dp box, about 25.6dp square. The layout block
            // measures it with the incoming constraints and places it at (0, 0), the top-start
            // corner.
            bestSelling.goods.promotionStamp?.let { stamp ->
                ValraZoAsyncImage(
                    stamp.imageUrl,
                    "",
                    imageSize = ImageScale.S,
                    modifier = Modifier
                        .layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            layout(placeable.width, placeable.height) {
                                placeable.place(0, 0)
                            }
                        }
                        .fillMaxSize(0.32f)
                )
            }

            // Primary badges appear only for non-sample goods with at least one badge, aligned to
            // the bottom-start of the image.
            if (!bestSelling.goods.isSample && bestSelling.goods.primaryBadges.isNotEmpty()) {
                GoodsPrimaryBadges(
                    badges = bestSelling.goods.primaryBadges,
                    modifier = Modifier.align(Alignment.BottomStart)
                )
            }

            // The dimmed overlay fills the whole 80dp box after everything else, so it covers the
            // image, stamp and badges, with the out-of-stock badge centred.
            if (bestSelling.goods.isSoldOut) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(OpacityBackgroundColors.dimmed),
                    contentAlignment = Alignment.Center
                ) {
                    HDSBadge(
                        type = BadgeShape.RECTANGLE,
                        size = BadgeSize.S,
                        color = BadgeColor.LIGHT_GRAY,
                        text = stringResource(CommonR.string.out_of_stock)
                    )
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp)
                .wrapContentHeight()
        ) {
            // Brand and name share one Text, clipped to two lines with an ellipsis; only the brand
            // span uses the secondary text colour.
            Text(
                text = buildAnnotatedString {
                    withStyle(style = SpanStyle(color = ColorRoles.textSecondary)) {
                        append(bestSelling.goods.brandName)
                    }

                    // length here is the builder's current length, which is the brand name's
                    // length. For brand "ABC" and name "Cream" the text is "ABC Cream", and an
                    // empty brand gives just "Cream" with no leading space.
                    if (length > 0) {
                        append(" ")
                    }

                    append(bestSelling.goods.name)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyleOf(HDSTypography.body2, ColorRoles.textPrimary)
            )

            // Sample goods skip the rating row entirely.
            if (!bestSelling.goods.isSample) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(top = 2.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.score),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .size(12.dp),
                        colorFilter = ColorFilter.tint(ColorPalette.yellow)
                    )

                    // rating is shown as the string it already is, with no formatting here.
                    Text(
                        text = bestSelling.goods.rating,
                        modifier = Modifier.wrapContentWidth(),
                        style = textStyleOf(HDSTypography.body2Bold, ColorRoles.textSub)
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading label is one of three cases. Sample goods show the sample label,
                // other goods show the discount when discountRate > 0, and otherwise nothing comes
                // before the price.
                if (bestSelling.goods.isSample) {
                    Text(
                        text = stringResource(R.string.sample_goods_experience),
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .wrapContentWidth(),
                        style = textStyleOf(HDSTypography.body2Bold, colorResource(R.color.tertiary))
                    )
                } else if (bestSelling.goods.discountRate > 0) {
                    // format_discountrate receives discountRate as its format argument; a rate of
                    // 0 never reaches here.
                    Text(
                        text = stringResource(R.string.format_discountrate, bestSelling.goods.discountRate),
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .wrapContentWidth(),
                        style = textStyleOf(HDSTypography.body2Bold, ColorRoles.textAccent)
                    )
                }

                // Price and the currency text always show, for sample goods too, as two separate
                // Texts with different weights.
                Text(
                    text = stringResource(R.string.format_price, bestSelling.goods.price),
                    modifier = Modifier.wrapContentWidth(),
                    style = textStyleOf(HDSTypography.body2Bold, ColorRoles.textPrimary)
                )

                Text(
                    text = stringResource(R.string.won),
                    modifier = Modifier.wrapContentWidth(),
                    style = textStyleOf(HDSTypography.body2, ColorRoles.textPrimary)
                )
            }

            // Secondary badges also require a non-sample item and a non-empty list.
            if (!bestSelling.goods.isSample && bestSelling.goods.secondaryBadges.isNotEmpty()) {
                GoodsSecondaryBadges(bestSelling.goods.secondaryBadges)
            }
        }
    }
}

/**
 * Red capsule badges in a FlowRow. They wrap onto more lines when they exceed the width, which
 * here is bounded by the 80dp image box.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun GoodsPrimaryBadges(
    badges: List<GoodsOption>,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // One badge per list entry in list order; duplicate entries produce duplicate badges.
        for (badge in badges) {
            HDSBadge(
                type = BadgeShape.CAPSULE,
                size = BadgeSize.S,
                color = BadgeColor.DEEP_RED,
                text = badge.displayText
            )
        }
    }
}

/**
 * Rectangular badges under the price, wrapping across as many lines as the column width needs,
 * with 4dp gaps both ways.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun GoodsSecondaryBadges(
    badges: List<GoodsOption>,
    modifier: Modifier = Modifier
) {
    FlowRow(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Each badge uses its displayText as its label.
        for (badge in badges) {
            HDSBadge(
                type = BadgeShape.RECTANGLE,
                size = BadgeSize.M,
                // 최저가 배지만 붉은 계열로 표시
                color = if (badge == GoodsOption.LOWEST_PRICE) BadgeColor.LIGHT_RED else BadgeColor.LIGHT_PURPLE,
                text = badge.displayText
            )
        }
    }
}

/**
 * Adds the shopping-tab banner as a single item only when the section has at least one banner; the
 * initial empty section adds nothing.
 */
private fun LazyListScope.entranceShoppingTabBannerEvent(
    event: BannerSection,
    modifier: Modifier,
    dispatchEvent: (SearchProductEntranceViewModel.SearchIntent) -> Unit
) {
    if (event.banners.isNotEmpty()) {
        item {
            // The caller's modifier gets full width and wrapped height added before it is passed
            // on with the section and the intent dispatcher.
            ShoppingTabBannerEvent(
                event,
                modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                dispatchEvent
            )
        }
    }
}
