package kr.co.valrazo.designsystem.component.productlist

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorPalette
import app.color.ColorRoles
import kr.co.dralero.valrazo.R
import java.text.NumberFormat

/** The parts of a product list item (image, title, rating, prices, badges) and the kinds they take. */
object PriceColumnScope {
    /** How a list item is laid out: [Grid] fills the width it is given, [Padded] takes [Padded.padding] dp. */
    sealed class ProductListItemType {
        data object Grid : ProductListItemType()
        data class Padded(val padding: Int) : ProductListItemType()
    }

    /** What the item sells: shop goods or a reviewed product. */
    enum class ProductGroupType { GOODS, PRODUCT }

    /** The image's frame. */
    enum class ProductStyle { OUTLINE }

    /** A price as the consumer price (struck through) or as the price paid. */
    enum class PriceType { CONSUMER, DISCOUNT }

    object BadgeGroup {
        /** The deal badges of a goods item. */
        enum class ProductListBadge(@StringRes val label: Int) {
            LOWEST(R.string.product_list_badge_lowest),
            LIMITED(R.string.product_list_badge_limited),
        }
    }

    object TextGroup
}

/** The item's image with its stamp; a sold-out item is covered with "품절". */
@Composable
fun PriceColumnScope.ProductListItem(
    thumbnailUrl: String,
    productType: PriceColumnScope.ProductGroupType,
    itemType: PriceColumnScope.ProductListItemType,
    style: PriceColumnScope.ProductStyle,
    stampLabel: String = "",
    isOutOfStock: Boolean = false,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .background(ColorPalette.white, RoundedCornerShape(4.dp))
            .border(1.dp, ColorPalette.gray100(), RoundedCornerShape(4.dp))
    ) {
        if (stampLabel.isNotBlank()) {
            Text(text = stampLabel, fontSize = 11.sp, color = ColorRoles.highlight(), modifier = Modifier.padding(4.dp))
        }
        if (isOutOfStock) {
            Text(
                text = stringResource(R.string.product_list_sold_out),
                fontSize = 13.sp,
                color = ColorPalette.white,
                modifier = Modifier.align(Alignment.Center).background(ColorPalette.gray).padding(4.dp)
            )
        }
    }
}

@Composable
fun PriceColumnScope.ProductTitle(brandName: String, productName: String) {
    Column {
        Text(text = brandName, fontSize = 12.sp, color = ColorPalette.gray, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(text = productName, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
fun PriceColumnScope.ReviewRating(reviewAverage: Float, reviewCount: Int) {
    Text(
        text = stringResource(R.string.product_list_rating, reviewAverage, reviewCount),
        fontSize = 11.sp,
        color = ColorPalette.gray
    )
}

/** The price lines of an item, one under the other. */
@Composable
fun PriceColumnScope.PriceColumn(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = modifier, content = content)
}

@Composable
fun PriceColumnScope.DiscountRateLabel(discountRate: Int, modifier: Modifier = Modifier) {
    Text(
        text = "$discountRate%",
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        color = ColorRoles.highlight(),
        modifier = modifier
    )
}

/** [price] in won: struck through and grey as the consumer price, bold as the price paid. */
@Composable
fun PriceColumnScope.RegularPriceLabel(price: Int, type: PriceColumnScope.PriceType, modifier: Modifier = Modifier) {
    val text = stringResource(R.string.product_list_price, NumberFormat.getIntegerInstance().format(price))
    when (type) {
        PriceColumnScope.PriceType.CONSUMER -> Text(
            text = text,
            fontSize = 12.sp,
            color = ColorPalette.gray,
            textDecoration = TextDecoration.LineThrough,
            modifier = modifier
        )
        PriceColumnScope.PriceType.DISCOUNT -> Text(text = text, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = modifier)
    }
}

@Composable
fun PriceColumnScope.BadgeGroup.ProductListBadges(
    vararg badges: PriceColumnScope.BadgeGroup.ProductListBadge,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier) {
        badges.forEach { badge ->
            Text(
                text = stringResource(badge.label),
                fontSize = 11.sp,
                color = ColorRoles.highlight(),
                modifier = Modifier.padding(end = 2.dp)
            )
        }
    }
}

/** "무료배송", [startPadding] dp after the price. */
@Composable
fun PriceColumnScope.TextGroup.FreeDeliveryBadge(startPadding: Int, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.product_list_free_delivery),
        fontSize = 11.sp,
        color = ColorPalette.gray,
        modifier = modifier.padding(start = startPadding.dp)
    )
}

@Composable
fun PriceColumnScope.TextGroup.DescriptionText(text: AnnotatedString, modifier: Modifier = Modifier) {
    Text(text = text, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = modifier)
}

/**
 * Appends [text], the parts between <em> and </em> in [color] (bold when [bold]); the rest as it is.
 * An <em> that is never closed highlights the rest.
 */
fun AnnotatedString.Builder.appendHighlighted(text: String, color: Color, bold: Boolean) {
    var index = 0
    while (index < text.length) {
        val start = text.indexOf("<em>", index)
        if (start == -1) {
            append(text.substring(index))
            return
        }
        append(text.substring(index, start))
        val end = text.indexOf("</em>", start).let { if (it == -1) text.length else it }
        withStyle(SpanStyle(color = color, fontWeight = if (bold) FontWeight.Bold else null)) {
            append(text.substring(start + 4, end))
        }
        index = end + 5
    }
}
