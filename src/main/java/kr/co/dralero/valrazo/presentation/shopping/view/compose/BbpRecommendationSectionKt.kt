/*
 * Renders a brand recommendation section: a title with a highlighted brand name and an arrow, an
 * optional cover image, and a horizontally scrolling row of goods cards. BbpRecommendationSection
 * turns each user action into a ShoppingViewModel view event sent through dispatchEvent, and tags
 * goods clicks and impressions with the brand id and the item's position in bestGoodsList.
 * BrandHallGoodsList lays out the row and reports its layout coordinates under the section key
 * "bbp". Each BrandHallGoods card stacks a thumbnail, benefit badges, brand and name, rating and
 * price, and shows each part only when its data is present.
 */
package kr.co.dralero.valrazo.presentation.shopping.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import badgestyle.BadgeColor
import badgestyle.BadgeSize
import badgestyle.BadgeType
import benefit.BrandHallEntity
import benefit.BrandHallGoodsItem
import benefit.MediaType
import qi.UiEvent
import goodsbenefit.BenefitType
import goodsbenefit.toBenefitTypes
import icon.IconPainterSource
import image.ImageSize
import kr.co.dralero.valrazo.presentation.category.category_explore.view.component.fadingEdge
import kr.co.dralero.valrazo.presentation.image.coil.AsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingViewModel
import kr.co.valrazo.designsystem.component.badge.Badge
import kr.co.valrazo.designsystem.component.productlist.BrandAndName
import kr.co.valrazo.designsystem.component.productlist.DiscountRate
import kr.co.valrazo.designsystem.component.productlist.Price
import kr.co.valrazo.designsystem.component.productlist.ProductList
import kr.co.valrazo.designsystem.component.productlist.RatingAndReview
import kr.co.valrazo.designsystem.component.productlist.Thumbnail
import kr.co.valrazo.designsystem.component.title.TitleComponent
import kr.co.valrazo.designsystem.component.title.appendHighlightedText
import kr.co.dralero.valrazo.R

@Composable
fun BbpRecommendationSection(
    bbpRecommendation: BrandHallEntity,
    dispatchEvent: (UiEvent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // The brand name goes in highlighted, then a space, then the localized title, so brand "A"
        // reads as highlighted "A" plus " " plus the title text; stringResource can be called here
        // because buildAnnotatedString is inline and runs inside this composable.
        val title =
            buildAnnotatedString {
                appendHighlightedText(bbpRecommendation.brandName)
                append(" ")
                append(stringResource(R.string.brand_hall_recommendation_title))
            }
        // Tapping the title or its arrow sends only the brand id, so the handler decides where the
        // "more" action leads.
        TitleComponent(
            title,
            true,
            iconRes = IconPainterSource.IconResource.ArrowRight.iconRes,
            subtitle = stringResource(R.string.brand_hall_recommendation_subtitle),
            onClick = {
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.ClickBbpRecommendMore(
                        brandId = bbpRecommendation.brandId,
                    ),
                )
            },
        )
        // The cover is drawn only when a cover exists, its media type is IMAGE and its URL is
        // non-null; any other media type leaves the space empty.
        if (bbpRecommendation.cover?.mediaTypeCode == MediaType.IMAGE) {
            bbpRecommendation.cover?.mediaUrl?.let { url ->
                AsyncImageWithFallback(
                    url,
                    null,
                    ImageSize.ORIGINAL,
                    Modifier
                        .padding(horizontal = 20.dp)
                        .aspectRatio(2.5f)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
        }
        val items = bbpRecommendation.bestGoodsList
        // The brand id is captured here, so the list below only supplies the item and its index
        // when a card is tapped or first seen.
        val onClickItem: (BrandHallGoodsItem, Int) -> Unit = { item, index ->
            dispatchEvent(
                ShoppingViewModel.ViewEvent.ClickBbpRecommendGoods(
                    index = index,
                    brandId = bbpRecommendation.brandId,
                    goods = item,
                ),
            )
        }
        val onImpressionItem: (BrandHallGoodsItem, Int) -> Unit = { item, index ->
            dispatchEvent(
                ShoppingViewModel.ViewEvent.ImpressionBbpRecommendGoods(
                    index = index,
                    brandId = bbpRecommendation.brandId,
                    goods = item,
                ),
            )
        }
        // Layout coordinates are reported with the fixed section key "bbp", so the handler can
        // tell this row apart from other sections that send the same event.
        BrandHallGoodsList(
            items = items,
            onClickItem = onClickItem,
            onImpressionItem = onImpressionItem,
            onGloballyPositioned = { coordinates ->
                dispatchEvent(
                    ShoppingViewModel.ViewEvent.GlobalPositioned(
                        section = "bbp",
                        layoutCoordinates = coordinates,
                    ),
                )
            },
        )
    }
}

/**
 * Draws one goods card whose column width is fixed to the medium thumbnail size, so brand, name
 * and price text wrap to the thumbnail's width; the whole card is one click target because
 * clickable wraps the entire column.
 */
@Composable
private fun BrandHallGoods(
    item: BrandHallGoodsItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val thumbnailSize = ProductList.ThumbnailSize.Fixed.Medium
    Column(
        modifier =
            modifier
                .clickable { onClick() }
                .width(thumbnailSize.size.dp),
    ) {
        ProductList.Thumbnail(
            item.imageUrl,
            ProductList.ThumbnailType.GOODS,
            thumbnailSize,
            style = ProductList.ThumbnailStyle.OUTLINE,
            stickerUrl = item.sticker?.imageUrl ?: "",
            soldOut = item.isSoldOut,
        )
        // This is recomputed only when the item's benefit codes change, because remember is keyed
        // on them. Only displayable benefit types are kept, so an item whose codes are all
        // non-displayable shows no badge row.
        val benefits =
            remember(item.benefitCodes) {
                toBenefitTypes(item.benefitCodes)
                    .filter { BenefitType.displayableTypes().contains(it) }
                    .map { it.displayText }
            }
        if (benefits.isNotEmpty()) {
            GoodsBenefits(
                benefits = benefits,
                modifier = Modifier.padding(top = 4.dp),
            )
        }
        Spacer(Modifier.size(4.dp))
        ProductList.BrandAndName(item.brandName, name = item.name)
        // -1 marks a missing rating or review count
        if (item.rating != -1f && item.reviewCount != -1) {
            ProductList.RatingAndReview(item.rating, item.reviewCount)
        }
        // A price of 0 hides both the price row and the spacer above it.
        if (item.price != 0) {
            Spacer(Modifier.size(4.dp))
            GoodsPrice(
                discountRate = item.discountRate,
                price = item.price,
            )
        }
    }
}

/**
 * Builds the scrolling goods row; spacedBy also puts 16dp between the edge spacers and the cards,
 * so the first card starts 4 + 16 = 20dp from the left edge and the last card ends 20dp from the
 * right, the same as the cover image's side padding.
 */
@Composable
private fun BrandHallGoodsList(
    items: List<BrandHallGoodsItem>,
    onClickItem: (BrandHallGoodsItem, Int) -> Unit,
    onImpressionItem: (BrandHallGoodsItem, Int) -> Unit,
    modifier: Modifier = Modifier,
    onGloballyPositioned: (LayoutCoordinates) -> Unit = {},
) {
    // The same scroll state drives both horizontalScroll and fadingEdge, so the edge fades follow
    // the current scroll offset.
    val scrollState = rememberScrollState()
    Row(
        modifier =
            modifier
                .horizontalScroll(state = scrollState)
                .fadingEdge(scrollState)
                .onGloballyPositioned(onGloballyPositioned),
        horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
    ) {
        Spacer(Modifier.size(4.dp))
        // The index passed to both callbacks is the item's position in the list, counted from 0
        // and unaffected by the spacers; impressions are keyed on item.id.
        items.forEachIndexed { i, item ->
            BrandHallGoods(
                item = item,
                onClick = { onClickItem.invoke(item, i) },
                modifier =
                    Modifier
                        .impression(key = item.id) { onImpressionItem.invoke(item, i) },
            )
        }
        Spacer(Modifier.size(4.dp))
    }
}

/**
 * Shows benefit texts as small deep-red capsule badges that wrap onto new lines within the card
 * width, with 4dp gaps in both directions.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun GoodsBenefits(
    benefits: List<String>,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        benefits.forEach { benefit ->
            Badge(
                type = BadgeType.CAPSULE,
                size = BadgeSize.S,
                color = BadgeColor.DEEP_RED,
                title = benefit,
            )
        }
    }
}

/**
 * Lays out the discount rate and price side by side, centered vertically; if they do not fit the
 * card width, FlowRow moves the price to the next line.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun GoodsPrice(
    discountRate: Int?,
    price: Int,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // The rate is drawn only when it is positive; a null, zero or negative rate leaves only
        // the price, which is always drawn in the DISCOUNT style.
        if (discountRate != null) {
            if (discountRate > 0) {
                ProductList.DiscountRate(discountRate, Modifier.align(Alignment.CenterVertically))
            }
        }
        ProductList.Price(price, ProductList.PriceType.DISCOUNT, Modifier.align(Alignment.CenterVertically))
    }
}
