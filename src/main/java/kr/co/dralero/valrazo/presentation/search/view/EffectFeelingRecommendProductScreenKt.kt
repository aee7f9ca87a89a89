/*
 * Shows a paged list of recommended products under a top bar, with loading, error and empty states
 * and a scroll-to-top button. The products come from viewState.effectFeelingProducts, and Paging
 * load states decide what is drawn: skeleton rows during refresh, a spinner row during append, and
 * a full-screen retry state when refresh fails or returns nothing. One LazyListState drives both
 * the top bar shadow and the scroll-to-top button, so both appear only once the list has left its
 * top. EffectFeelingProductItem draws each row and forwards clicks and impressions with the row
 * index. Append and bottom-sheet failures go to onApiError, except UnknownHostException.
 */
package kr.co.dralero.valrazo.presentation.search.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.launch
import java.net.UnknownHostException
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.MoreProductsBottomSheet
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.search.viewmodel.EffectFeelingRecommendViewModel.EffectFeelingRecommendViewState
import kr.co.valrazo.designsystem.component.badge.HDSBadge as Badge
import kr.co.valrazo.designsystem.component.buttons.ScrollTopButton as ScrollToTopButton
import kr.co.valrazo.designsystem.component.divider.Divider
import kr.co.valrazo.designsystem.component.partialloading.PartialLoading
import kr.co.valrazo.designsystem.component.productlist.DiscountRate
import kr.co.valrazo.designsystem.component.productlist.EmptyDiscountRate
import kr.co.valrazo.designsystem.component.productlist.IconText
import kr.co.valrazo.designsystem.component.productlist.InfoText
import kr.co.valrazo.designsystem.component.productlist.MoreProductsButton
import kr.co.valrazo.designsystem.component.productlist.Price
import kr.co.valrazo.designsystem.component.productlist.PriceArea
import kr.co.valrazo.designsystem.component.productlist.PriceText
import kr.co.valrazo.designsystem.component.productlist.ProductImage
import kr.co.valrazo.designsystem.component.productlist.ProductList
import kr.co.valrazo.designsystem.component.productlist.ProductName
import kr.co.valrazo.designsystem.component.productlist.Rating
import kr.co.valrazo.designsystem.component.productlist.appendHighlighted as appendHighlight
import kr.co.valrazo.designsystem.component.topBar.TopBar
import kr.co.valrazo.designsystem.component.topBar.TopBarItem as TopBarContent
import kr.co.valrazo.designsystem.foundation.shadow.dropShadow
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import kr.co.valrazo.designsystem.template.bottomSheet.rememberBottomSheetState
import kr.co.valrazo.designsystem.template.emptyState.EmptyState
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import app.color.ColorPalette
import app.color.ColorRoles
import divider.DividerOrientation
import divider.DividerThickness
import goodsmodel.MoreProductsGoods
import icons.IconAssets
import productmodel.ProductItem
import kr.co.dralero.valrazo.R
import direction.ShadowDirection

/**
 * Holds no state besides the list position and a coroutine scope. Every user event leaves through
 * the callbacks, and product click and impression callbacks also receive the row's paging index.
 */
@Composable
fun EffectFeelingRecommendProductScreen(
    viewState: EffectFeelingRecommendViewState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit,
    onApiError: () -> Unit,
    onProductClick: (product: ProductItem, index: Int) -> Unit,
    onProductImpression: (product: ProductItem, index: Int) -> Unit,
    onMoreProductsClick: (product: ProductItem) -> Unit,
    onMoreProductGoodsClick: (product: ProductItem, moreProductsGoods: MoreProductsGoods, index: Int) -> Unit,
    onMoreProductGoodsImpression: (product: ProductItem, moreProductsGoods: MoreProductsGoods, index: Int) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorPalette.background),
    ) {

        // The same state is read by the LazyColumn, by the top bar shadow and by ScrollTop, so all
        // three stay in step.
        val listState = rememberLazyListState()
        // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
        // offset change; canScrollBackward turns true as soon as the list is off its first pixel.
        val isScrolled by remember { derivedStateOf { listState.canScrollBackward } }

        // Unscrolled, a plain Modifier is used, so the then() on the top bar adds nothing.
        val topBarShadow =
            if (isScrolled) {
                Modifier.dropShadow(ShadowDirection.TOP)
            } else Modifier

        // zIndex(1f) draws the bar after its sibling Box, so the drop shadow falls over the list
        // instead of under it.
        TopBar(
            title = TopBarContent.Title.Text(
                viewState.midCat + " " + stringResource(R.string.product_recommendation)
            ),
            navigation = TopBarContent.Navigation.Back(onClick = { onBackClick() }),
            modifier = Modifier.zIndex(1f).then(topBarShadow),
        )

        Box(modifier = Modifier.fillMaxSize()) {
            // Collected inside the Box so that every load-state change recomposes the flags below.
            val productPagingItems =
                viewState.effectFeelingProducts.collectAsLazyPagingItems()
            // Refresh covers the first load and any reload after retry; append covers each
            // following page, so the two are tracked separately.
            val loadState = productPagingItems.loadState
            val isRefreshing =
                loadState.refresh is LoadState.Loading
            val isError =
                loadState.refresh is LoadState.Error
            val isAppending =
                loadState.append is LoadState.Loading
            val isAppendError =
                loadState.append is LoadState.Error

            // Scrolling is turned off while refreshing so the skeleton rows stay fixed.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = 48.dp),
                userScrollEnabled = !isRefreshing,
            ) {
                // Ten skeleton rows are placed ahead of the real items; if the paging items still
                // hold rows from before, those render below the skeletons.
                if (isRefreshing) {
                    items(10) { SkeletonItem() }
                }

                // Reading items through productPagingItems[index] also tells the pager which rows
                // are being shown, and that access is what triggers loading of further pages.
                items(productPagingItems.itemCount) { index ->
                    Column {
                        // Dividers go only between rows, never above the first one.
                        if (index > 0) {
                            Divider(
                                DividerThickness.THIN,
                                DividerOrientation.HORIZONTAL,
                                Modifier.padding(horizontal = 20.dp),
                            )
                        }

                        val data = productPagingItems[index]!!
                        // Click and impression are wrapped to add the list index, while the
                        // more-products callbacks are passed through unchanged because they carry
                        // their own goods index.
                        EffectFeelingProductItem(
                            product = data,
                            onApiError = onApiError,
                            onClick = { product -> onProductClick(product, index) },
                            onImpression = { product -> onProductImpression(product, index) },
                            onMoreProductsClick = onMoreProductsClick,
                            onMoreProductGoodsClick = onMoreProductGoodsClick,
                            onMoreProductGoodsImpression = onMoreProductGoodsImpression,
                        )
                    }
                }
                // The footer spinner row is added after the last product and only while a next
                // page is loading.
                if (isAppending) {
                    item {
                        PartialLoading(
                            48.dp,
                            Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                                .align(Alignment.Center),
                        )
                    }
                }
            }
            // Drawn after the LazyColumn in the same Box, so it covers the list. It appears when
            // refresh failed, or when refresh finished with zero rows; for example, a successful
            // empty result also shows the retry screen with the same texts.
            if (isError || (!isRefreshing && productPagingItems.itemCount == 0)) {
                EmptyState(
                    title = stringResource(R.string.empty_state_api_error),
                    description = stringResource(R.string.empty_state_retry_later),
                    icon = IconAssets.IconResource.InfoLine,
                    buttonTitle = stringResource(R.string.retry_page_load),
                    modifier = Modifier.fillMaxSize(),
                    onClickButton = { onRetryClick() },
                )
            }

            // An append failure leaves the loaded rows on screen; it only reports through
            // onApiError.
            if (isAppendError) {
                // The cast cannot fail because isAppendError already checked the type. The check
                // runs in an effect keyed on the error, so it happens once per failure.
                val error = loadState.append as LoadState.Error
                LaunchedEffect(error) {
                    // Unreachable-host failures are not reported as API errors
                    if (error.error !is UnknownHostException) {
                        onApiError()
                    }
                }
            }

            // scrollToItem is a suspend call, so it runs in this composition-bound scope; it jumps
            // to the first row without animation.
            val coroutineScope = rememberCoroutineScope()
            // Aligned to the bottom-end corner over the list, and shown from the same isScrolled
            // flag as the top bar shadow.
            ScrollTop(
                scrolled = isScrolled,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 10.dp),
                onClick = { coroutineScope.launch { listState.scrollToItem(index = 0) } }
            )
        }
    }
}

/**
 * Placeholder row shown during refresh: a 96dp rounded square on the left, then a full-width 40dp
 * block and two shorter bars of 100dp and 140dp, separated by SPACING_4 gaps.
 */
@Composable
private fun SkeletonItem(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(96.dp)
                .background(ColorPalette.skeleton, RoundedCornerShape(8.dp))
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .background(ColorPalette.skeleton, RoundedCornerShape(8.dp))
            )
            Spacing(SpacingToken.SPACING_4)
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(20.dp)
                    .background(ColorPalette.skeleton, RoundedCornerShape(4.dp))
            )
            Spacing(SpacingToken.SPACING_4)
            Box(
                modifier = Modifier
                    .width(140.dp)
                    .height(28.dp)
                    .background(ColorPalette.skeleton, RoundedCornerShape(8.dp))
            )
        }
    }
}

/**
 * Draws one product row: image, evidence line, name, rating, a price area, score badges and, if
 * present, a more-products button that opens a bottom sheet. Every click or impression is reported
 * with the product it belongs to.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EffectFeelingProductItem(
    product: ProductItem,
    modifier: Modifier = Modifier,
    onApiError: () -> Unit,
    onClick: (product: ProductItem) -> Unit,
    onImpression: (product: ProductItem) -> Unit,
    onMoreProductsClick: (product: ProductItem) -> Unit,
    onMoreProductGoodsClick: (product: ProductItem, moreProductsGoods: MoreProductsGoods, index: Int) -> Unit,
    onMoreProductGoodsImpression: (product: ProductItem, moreProductsGoods: MoreProductsGoods, index: Int) -> Unit,
) {
    // clickable comes before padding, so the whole padded row area responds to taps; the
    // impression modifier receives the product together with the callback.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable { onClick(product) }
            .impression(product) { onImpression(product) }
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ProductList.ProductImage(
            imageUrl = product.imageUrl,
            type = ProductList.ImageType.PRODUCT,
            size = ProductList.ImageSize.Square.Default,
            outline = ProductList.ImageOutline.NO_OUTLINE,
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp)
                .wrapContentHeight(),
        ) {
            // Numbers below 1 keep one decimal and larger ones lose their fraction, so 0.46 gives
            // "0.5" and 3.9 gives "3", because toInt truncates rather than rounds.
            val evidence = product.evidence
            val text =
                if (evidence != null) {
                    val roundedNumber =
                        if (evidence.value < 1f) {
                            String.format("%.1f", evidence.value)
                        } else {
                            String.format("%d", evidence.value.toInt())
                        }

                    stringResource(
                        R.string.effect_feeling_recommend_evidence,
                        evidence.name,
                        roundedNumber
                    )
                } else ""
            // The whole evidence text is appended as one highlighted span in the accent color, and
            // the icon is tinted with the same color.
            ProductList.Info.IconText(
                text = buildAnnotatedString {
                    appendHighlight(text, ColorRoles.accent, true)
                },
                iconRes = IconAssets.IconResource.ThumbsUp.iconRes,
                iconColorFilter = ColorFilter.tint(ColorRoles.accent),
            )
            Spacing(SpacingToken.SPACING_4)
            ProductList.ProductName(
                productName = product.productName,
                brandName = product.brandName,
                modifier = Modifier.fillMaxWidth(),
            )
            ProductList.Rating(product.rating, product.reviewCount)

            // Goods price counts whenever present, product price only when above zero, and
            // capacity only when not blank; if all three fail, the price area is skipped.
            val goodsPriceVisible = product.goodsPrice != null
            val productPriceVisible = product.productPrice != null && product.productPrice > 0
            val productCapacityVisible = !product.productCapacity.isNullOrBlank()
            if (goodsPriceVisible || productPriceVisible || productCapacityVisible) {
                ProductList.PriceArea(
                    Modifier
                        .padding(top = 4.dp)
                        .wrapContentHeight(),
                ) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalArrangement = Arrangement.spacedBy(0.dp),
                    ) {
                        // A goods price takes precedence; product price and product capacity are
                        // shown only when there is no goods price.
                        if (goodsPriceVisible) {
                            val goodsPrice = product.goodsPrice!!
                            // The discount rate is drawn only when it is positive, so a rate of 0
                            // shows the price alone.
                            if (goodsPrice.discountRate > 0) {
                                ProductList.Discount.DiscountRate(
                                    goodsPrice.discountRate,
                                    Modifier.align(Alignment.CenterVertically),
                                )
                            }
                            ProductList.Price(
                                goodsPrice.price,
                                ProductList.PriceType.DISCOUNT,
                                Modifier.align(Alignment.CenterVertically),
                            )
                            // In this branch only the goods capacity can appear, never the product
                            // capacity.
                            if (!goodsPrice.capacity.isNullOrBlank()) {
                                ProductList.Info.InfoText(
                                    goodsPrice.capacity!!,
                                    Modifier.align(Alignment.CenterVertically),
                                )
                            }
                        } else {
                            // The regular-price branch always starts with the empty discount
                            // component.
                            ProductList.Discount.EmptyDiscountRate(Modifier.align(Alignment.CenterVertically))
                            if (productPriceVisible) {
                                ProductList.Price(
                                    product.productPrice!!,
                                    ProductList.PriceType.REGULAR,
                                    Modifier.align(Alignment.CenterVertically),
                                )
                            } else {
                                // Reached only when the product price is null or not positive;
                                // since the area is shown, the capacity must be visible, so a
                                // price of 0 with capacity "50ml" renders "-" followed by "50ml".
                                ProductList.PriceText(
                                    "-",
                                    ProductList.PriceType.REGULAR,
                                    Modifier.align(Alignment.CenterVertically),
                                )
                            }
                            if (productCapacityVisible) {
                                ProductList.Info.InfoText(
                                    product.productCapacity!!,
                                    Modifier.align(Alignment.CenterVertically),
                                )
                            }
                        }
                    }
                }
            }
            // Each score becomes a badge built from its name and value; the badge whose name
            // equals selectedEffectName is light mint and the rest are light gray.
            if (product.scores.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    product.scores.forEach {
                        val isMatch = it.name == product.selectedEffectName
                        Badge(
                            type = BadgeShape.RECTANGLE,
                            size = BadgeSize.M,
                            color = if (isMatch) BadgeColor.LIGHT_MINT else BadgeColor.LIGHT_GRAY,
                            text = stringResource(
                                R.string.effect_feeling_recommend_score,
                                it.name,
                                it.value
                            )
                        )
                    }
                }
            }
            // The button and sheet exist only for products with moreProducts; each row remembers
            // its own sheet state, and a null title is shown as an empty string.
            product.moreProducts?.let {
                val sheetState = rememberBottomSheetState()

                ProductList.MoreProductsButton(
                    it.title ?: "",
                    it.count,
                    Modifier.padding(top = 12.dp),
                    {
                        // The click is reported before the sheet is shown.
                        onMoreProductsClick(product)
                        sheetState.show()
                    },
                )
                // The sheet receives the product id, and its goods callbacks are wrapped so the
                // parent product travels with each goods item and its index.
                MoreProductsBottomSheet(
                    sheetState = sheetState,
                    productId = product.id,
                    onGoodsClick = { moreProductsGoods, index ->
                        onMoreProductGoodsClick(product, moreProductsGoods, index)
                    },
                    onGoodsImpression = { moreProductsGoods, index ->
                        onMoreProductGoodsImpression(product, moreProductsGoods, index)
                    },
                    onError = { throwable ->
                        // Unreachable-host failures are not reported as API errors
                        if (throwable !is UnknownHostException) {
                            // Applies the same UnknownHostException filter as append failures on
                            // the main list.
                            onApiError()
                        }
                    },
                )
            }
        }
    }
}

/**
 * Fades the scroll-to-top button in when scrolled is true and out when it turns false.
 */
@Composable
private fun ScrollTop(
    scrolled: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    AnimatedVisibility(
        visible = scrolled,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        ScrollToTopButton(onClick = { onClick() })
    }
}
