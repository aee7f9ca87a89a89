/*
 * Renders a home-screen section of recommended items: a title row, a two-by-two grid of up to four
 * items, and an optional full-width button that opens more. State arrives as a function that is
 * called at each read, so the title, list and link come from whatever state it returns when the
 * screen composes or a button is clicked. Each grid cell is dispatched on the item's kind to a
 * goods layout or a product layout. The two layouts share rank, thumbnail, title and rating parts
 * and differ in their badge, price and review areas. Click and impression callbacks receive the
 * item together with its list position, and review text passes through a small parser that turns
 * <em> markup into bold spans.
 */
package kr.co.dralero.valrazo.presentation.home.view.specialPrice

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import badgestyle.BadgeColor
import badgestyle.BadgeShape
import badgestyle.BadgeSize
import buttonmodel.ButtonIcon
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonType
import app.color.ColorRoles
import color.reviewTextBackground
import typography.TypographyTokens as HDSTypography
import icon.IconPainterSource
import typography.textStyle
import kr.co.dralero.valrazo.presentation.component.recommendation.RecommendationTitle
import kr.co.dralero.valrazo.presentation.home.viewmodel.TodaySpecialPriceViewModel
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import kr.co.valrazo.designsystem.component.badge.HDSBadge
import kr.co.valrazo.designsystem.component.button.HDSLineButton
import kr.co.valrazo.designsystem.component.productlist.DescriptionText
import kr.co.valrazo.designsystem.component.productlist.DiscountRateLabel
import kr.co.valrazo.designsystem.component.productlist.FreeDeliveryBadge
import kr.co.valrazo.designsystem.component.productlist.PriceColumn
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.BadgeGroup
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.BadgeGroup.ProductListBadge
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.PriceType
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.ProductListItemType
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.ProductListItemType.Grid
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.ProductStyle
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.TextGroup
import kr.co.valrazo.designsystem.component.productlist.ProductListBadges
import kr.co.valrazo.designsystem.component.productlist.ProductListItem
import kr.co.valrazo.designsystem.component.productlist.ProductTitle
import kr.co.valrazo.designsystem.component.productlist.RegularPriceLabel
import kr.co.valrazo.designsystem.component.productlist.ReviewRating
import kr.co.valrazo.designsystem.component.productlist.appendHighlighted
import kr.co.valrazo.designsystem.foundation.spacing.Spacing
import kr.co.valrazo.designsystem.foundation.spacing.SpacingToken
import recommendation.RecommendationItem
import kr.co.dralero.valrazo.R

/**
 * Lays out the section top to bottom: title, a 16dp gap, the grid only when the list has items,
 * then the button only when hasMore is true. Both the title's show-more action and the button pass
 * moreButtonLink to onShowMore, and they read it inside the click lambda, so the link comes from
 * the state returned at click time rather than at composition.
 */
@Composable
fun TodaySpecialPriceScreen(uiState:() -> TodaySpecialPriceViewModel.TodaySpecialPriceUiState,
                            onShowMore: (String) -> Unit,
                            onItemClick: (RecommendationItem,Int)-> Unit,
                            onItemImpression : (RecommendationItem,Int)->Unit,
    ) {

    Column(
        modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
          horizontalAlignment = Alignment.Start
    ){

        RecommendationTitle(
            title = uiState().title,
            subTitle = uiState().subTitle,
            onShowMore = {
                onShowMore(uiState().moreButtonLink)
            },
            showMore = uiState().hasMore
        )

        Spacing(SpacingToken.SPACING_16)
        // An empty list skips the grid entirely, leaving the title and, if hasMore is set, the
        // button.
        if(uiState().recommendations.isNotEmpty()){
            Recommendation2x2Grid(
                items = uiState().recommendations,
                onClickItem = onItemClick,
                onImpressionItem = onItemImpression
            )
        }

        // The same hasMore value is also passed to the title as showMore, so both show-more
        // controls are driven by one flag.
        if (uiState().hasMore) {
            Spacing(SpacingToken.SPACING_20)
            HDSLineButton(
                text = stringResource(R.string.show_all_recommend_goods),
                priority = ButtonType.Secondary,
                size = ButtonSize.L,
                state = ButtonState.Enabled,
                icon = ButtonIcon.Trailing(IconPainterSource.IconResource.ArrowRight),
                onClick = {
                    onShowMore(uiState().moreButtonLink)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
            )
        }
    }

}

/**
 * Chooses the cell layout from item.kind: "goods" and "product" map to their own composables. Any
 * other kind emits nothing, so the weighted modifier and its impression hook are never applied,
 * that cell takes no width in its row, and no impression is reported for it. The click lambda
 * closes over item, so the caller receives the full item rather than only the fields passed down.
 */
@Composable
private fun RecommendationListItem(
    type: ProductListItemType,
    item: RecommendationItem,
    modifier: Modifier = Modifier,
    onClickItem: (RecommendationItem) -> Unit,
) {
    when(item.kind){
        "goods" -> {
            RecommendationGoodsListItem(
                rank = item.rank,
                thumbnailUrl = item.thumbnailUrl,
                type = type,
                brandName = item.brandName,
                productName = item.title,
                onClick = {onClickItem(item)},
                modifier = modifier,
                stamp = item.stamp,
                outOfStock = item.isOutOfStock,
                benefits = item.benefits,
                reason = item.reason,
                regularPrice = item.price,
                discountRate = item.discountRate,
                discountPrice = item.discountPrice,
                isFreeDelivery = item.isFreeDelivery,
                specialInfo = item.specialInfo,
                reviewAverage = item.reviewAverage,
                reviewCount = item.reviewCount
            )
        }
        "product" -> {
            RecommendationProductListItem(
                rank = item.rank,
                thumbnailUrl = item.thumbnailUrl,
                type = type,
                modifier = modifier,
                brandName = item.brandName,
                productName = item.title,
                onClick = {onClickItem(item)},
                outOfStock = item.isOutOfStock,
                reason = item.reason,
                reviewAverage = item.reviewAverage,
                reviewCount = item.reviewCount,
                discountRate = item.discountRate,
                price = item.price,
                reviewTopics = item.reviewTopics,
                reviewText = item.reviewText
            )
        }
        else ->{

        }
    }

}

/**
 * Goods cell with rank, an outlined thumbnail with stamp and stock state, benefit badges, an
 * optional reason, title, rating and a price block. Width comes from the Padded type's padding
 * value. Other types such as Grid add no width here and rely on the caller's modifier, which in
 * the grid is weight(1f). The whole column is one click target.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RecommendationGoodsListItem(
    thumbnailUrl: String,
    type: ProductListItemType,
    brandName: String,
    productName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    rank: Int? = null,
    stamp: String = "",
    outOfStock: Boolean = false,
    benefits: List<String> = emptyList(),
    reason: String = "",
    reviewAverage: Float? = null,
    reviewCount: Int? = null,
    discountRate: Int? = null,
    discountPrice: Int? = null,
    regularPrice: Int? = null,
    isFreeDelivery: Boolean = false,
    specialInfo: Array<ProductListBadge> = emptyArray()
   ) {
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .then(
                if (type is ProductListItemType.Padded) Modifier.width(type.padding.dp)
                else Modifier
            )
    ) {
        // 순위표시
        rank?.let {
            // A null rank omits this line, so unranked cells start directly with the thumbnail.
            Text(
                text = "$rank",
                style = textStyle(HDSTypography.caption, ColorRoles.textPrimary()),
            )
        }

        // 상품정보영역
        PriceColumnScope.ProductListItem(
            thumbnailUrl = thumbnailUrl,
            productType = PriceColumnScope.ProductGroupType.GOODS,
            itemType = type,
            style = ProductStyle.OUTLINE,
            stampLabel = stamp,
            isOutOfStock = outOfStock
        )

        Spacer(modifier = Modifier.size(4.dp))

        // 혜택배지
        if(benefits.isNotEmpty()){
            // The benefit row is left out when the list is empty. Otherwise each benefit becomes a
            // capsule badge, and the badges wrap onto further lines with 4dp gaps.
            FlowRow(
                modifier = Modifier.padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                benefits.forEach { benefit ->
                    HDSBadge(
                        type = BadgeShape.CAPSULE,
                        size = BadgeSize.S,
                        color = BadgeColor.DEEP_RED,
                        text = benefit,
                    )
                }
            }
        }

      // ReasonDescription
        if(reason.isNotBlank()){
            // A blank or whitespace-only reason adds neither this spacer nor the text.
            Spacer(modifier = Modifier.size(4.dp))
             ReasonDescription(text = reason)

        }

        //pd 제목
        Spacer(modifier = Modifier.size(4.dp))
        PriceColumnScope.ProductTitle(
          brandName = brandName,
          productName = productName
        )

      //별점 리뷰수
        if(reviewAverage != null && reviewCount != null){
            // The rating needs both the average and the count, so having one without the other
            // hides it.
            PriceColumnScope.ReviewRating(
                reviewAverage = reviewAverage,
                reviewCount = reviewCount
            )
        }

        //가격영역
        PriceColumnScope.PriceColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp)
                    .wrapContentHeight()
        ){
            // 특가 정보
            if(specialInfo.isNotEmpty() || (discountRate != null && discountRate > 0)){
                // This row appears if there are special badges or a positive discount. The
                // consumer price label also needs regularPrice, so with discountRate 15 and no
                // regularPrice the row still renders but holds only the badges. A discount of 0
                // with no badges skips the row.
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                ) {
                    // The array is spread into varargs, and an empty array adds no badges.
                    BadgeGroup.ProductListBadges(
                        *specialInfo,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )

                    if (discountRate != null && discountRate > 0 && regularPrice != null) {
                        PriceColumnScope.RegularPriceLabel(
                            price = regularPrice,
                            type = PriceType.CONSUMER,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                    }

                }
            }

            //할인가
            if(discountPrice != null){
                // Without a discounted price the price line is skipped, even when discountRate and
                // regularPrice are set.
                PriceInfo(discountRate = discountRate, price = discountPrice, isFreeDelivery = isFreeDelivery)
            }
        }



    }
}



/**
 * Product cell with the same rank, thumbnail, title and rating parts as the goods cell, but with
 * no stamp, benefits, special badges or free-delivery mark. Its reason line carries an icon, and a
 * single price is shown through PriceInfo. Review topics and a quoted review excerpt follow at the
 * bottom.
 */
@Composable
private fun RecommendationProductListItem(
    thumbnailUrl: String,
    type: ProductListItemType,
    brandName: String,
    productName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    rank: Int ? = null,
    outOfStock: Boolean = false,
    reason: String = "",
    reviewAverage: Float? = null,
    reviewCount: Int? = null,
    discountRate: Int? = null,
    price: Int? = null,
    reviewTopics: List<String> = emptyList(),
    reviewText: String = ""
   ) {
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .then(
                if (type is ProductListItemType.Padded) Modifier.width(type.padding.dp)
                else Modifier
            )
    ) {
        // 순위표시
        rank?.let {
            Text(
                text = "$rank",
                style = textStyle(HDSTypography.caption, ColorRoles.textPrimary()),
            )
        }

        // 상품정보영역
        PriceColumnScope.ProductListItem(
            thumbnailUrl = thumbnailUrl,
            productType = PriceColumnScope.ProductGroupType.PRODUCT,
            itemType = type,
            style = ProductStyle.OUTLINE,
            isOutOfStock = outOfStock
        )

        Spacer(modifier = Modifier.size(4.dp))

        if (reason.isNotBlank()){
            // 추천이유
            Spacer(modifier = Modifier.size(4.dp))
            // The icon has a null content description and is tinted with the same highlight color
            // that ReasonDescription passes to appendHighlighted.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_recommend),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = ColorRoles.highlight(),
                    )
                Spacer(modifier = Modifier.size(4.dp))
                ReasonDescription(text = reason)
            }
        }

        //pd 제목
        Spacer(modifier = Modifier.size(4.dp))
        PriceColumnScope.ProductTitle(
            brandName = brandName,
            productName = productName
        )

        //별점 리뷰수
        if(reviewAverage != null && reviewCount != null){
            PriceColumnScope.ReviewRating(
                reviewAverage = reviewAverage,
                reviewCount = reviewCount
            )
        }
        // Here item.price is drawn as the DISCOUNT-type price, with the rate label beside it when
        // the rate is positive. Free delivery is not passed, so it keeps its false default.
        if(price != null){
            Spacer(modifier = Modifier.size(4.dp))
            PriceInfo(discountRate = discountRate, price = price)
        }



        // Topics and review text each add their own 4dp spacer only when they are present.
        if(reviewTopics.isNotEmpty()){
            Spacer(modifier = Modifier.size(4.dp))
            ReviewTopics(topics = reviewTopics)
        }

        if(reviewText.isNotBlank()){
            Spacer(modifier = Modifier.size(4.dp))
            ReviewText(
                text = reviewText
            )
        }



    }
}

/**
 * Builds the reason line with the library's appendHighlighted, passing it the highlight color, and
 * shows the result as description text. Any handling of the reason's content is left to that
 * function.
 */
@Composable
private fun ReasonDescription(
    text : String,
    modifier: Modifier = Modifier,
) {

    val annotatedString = buildAnnotatedString {
        appendHighlighted(text, ColorRoles.highlight(), true)
    }

    TextGroup.DescriptionText(
        text = annotatedString,
        modifier = modifier,
       )
}

/**
 * Wraps the review in quote marks before parsing, so the quotes stay plain while <em> spans inside
 * turn bold. For the text so <em>soft</em>, the shown string is the quoted sentence with only
 * "soft" in bold. Long reviews stop at three lines with an ellipsis, drawn over a rounded
 * background.
 */
@Composable
private fun ReviewText(
    text : String,
    modifier: Modifier = Modifier,
) {

    val annotatedString = buildHighlightedText(
        text = "\"$text\"",
    )

    Text(
        text = annotatedString,
        modifier = modifier
            .background(reviewTextBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = textStyle(HDSTypography.body, ColorRoles.textPrimary()),
       )
}

/**
 * Builds at most two rows of two from the head of the list, so items past index 3 are never
 * composed. Every cell gets weight(1f), which means a row holding one item gives it the whole
 * width. Each cell's click and impression callbacks report the item's index in items.
 */
@Composable
private fun Recommendation2x2Grid(
    items: List<RecommendationItem>,
    onClickItem: (RecommendationItem,Int)-> Unit,
    onImpressionItem: (RecommendationItem,Int) -> Unit
){
        val gridCount = 2

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // 첫 번째 행
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // First row: items[0] and items[1], with the forEachIndexed index used directly as
                // position 0 or 1. With three items, items[2] sits alone in the second row and
                // spans its width.
                items.take(gridCount).forEachIndexed { index, recommendationItem ->
                    RecommendationListItem(
                        item = recommendationItem,
                        type = Grid,
                        modifier = Modifier
                            .weight(1f)
                            .impression(key = recommendationItem) {
                                onImpressionItem(recommendationItem, index)
                            },
                        onClickItem = { item ->
                            onClickItem(item, index)
                        }
                    )
                }
            }

            // 두 번째 행
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The second row shows the items after the first row, up to gridCount, so no
                // item appears twice. With more than four items, only the first four are shown.
                items.drop(gridCount).take(gridCount).forEachIndexed { index, recommendationItem ->
                    RecommendationListItem(
                        item = recommendationItem,
                        type = Grid,
                        modifier = Modifier
                            .weight(1f)
                            .impression(key = recommendationItem) {
                               // Positions match list indexes, so items[2] and items[3] are
                               // reported as 2 and 3.
                               onImpressionItem(recommendationItem, gridCount + index)
                            },
                        onClickItem = { item ->
                            onClickItem(item, gridCount + index)
                        }
                    )
                }
            }
        }


}

/**
 * Turns <em>…</em> markup into bold spans and keeps the text between tags plain. For "a <em>b</em>
 * c", the start tag is at 2 and the end tag at 7, so "b" is taken from 6 until 7 and scanning
 * resumes at 12. The closing tag is searched after the opening one, and an unclosed <em> leaves
 * the rest of the text plain.
 */
fun buildHighlightedText(text: String): AnnotatedString {
    return buildAnnotatedString {
        var currentIndex = 0

        // Empty text skips the loop and yields an empty string.
        while (currentIndex < text.length) {
            // A lone </em> with no later <em> is never matched and stays in the output as written.
            val startTagIndex = text.indexOf("<em>", currentIndex)
            // Searching from startTagIndex + 4 skips the four characters of <em>, so the closing
            // tag must come after the content. When startTagIndex is -1, this search starts at 3
            // and its result is discarded by the check below.
            val endTagIndex = text.indexOf("</em>", startTagIndex + 4)

            // With no further opening tag, or one that is never closed, the rest of the string is
            // appended unstyled and the loop ends. This also covers text with no tags at all.
            if (startTagIndex == -1 || endTagIndex == -1) {
                append(text.substring(currentIndex))
                break
            }

            // Plain text between the previous tag and this one. It is empty when a tag follows
            // immediately.
            append(text.substring(currentIndex, startTagIndex))

            withStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                )
            ) {
                // Only the inner text is appended, so the tags themselves never reach the output.
                append(text.substring(startTagIndex + 4, endTagIndex))
            }

            currentIndex = endTagIndex + 5 // length of </em>
        }
    }
}

/**
 * Shows each topic as a light-gray rectangle badge, wrapping to new lines with 4dp gaps. An empty
 * list emits an empty row, and the caller checks for an empty list before calling.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReviewTopics(
    topics : List<String>,
    modifier: Modifier = Modifier
){
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        topics.forEach { topic->
            HDSBadge(
                type = BadgeShape.RECTANGLE,
                size = BadgeSize.M,
                color = BadgeColor.LIGHT_GRAY,
                text = topic,
            )
        }
    }
}

/**
 * Price line shared by both cells: an optional rate label, the price as a DISCOUNT label, then a
 * free-delivery badge when requested. All parts are centered vertically and wrap if the line is
 * too wide. A null or non-positive rate shows only the price, so rate 0 with price 12900 gives
 * just the price label.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PriceInfo(
    discountRate: Int?,
    price: Int,
    isFreeDelivery: Boolean = false
){
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // A null rate and a zero or negative rate both hide the label.
        if (discountRate != null) {
            if(discountRate > 0) {
                PriceColumnScope.DiscountRateLabel(
                    discountRate = discountRate,
                    modifier = Modifier.align(Alignment.CenterVertically)
                )
            }
        }
        PriceColumnScope.RegularPriceLabel(
            price = price,
            type = PriceType.DISCOUNT,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        if (isFreeDelivery) {
            TextGroup.FreeDeliveryBadge(
                0,
                Modifier.align(Alignment.CenterVertically)
            )
        }
    }

}
