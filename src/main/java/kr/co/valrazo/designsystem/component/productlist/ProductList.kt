/*
 * Offers stateless building blocks for a product row, as extension functions on the ProductList
 * object and its Info and Discount sub-objects, so callers reach them through that receiver. The
 * nested enums, objects and sealed sizes are tags and constants passed into these functions.
 * Prices are grouped with the default locale's integer format, and the last three functions
 * forward to others under other names.
 */
package kr.co.valrazo.designsystem.component.productlist

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.color.ColorPalette
import app.color.ColorRoles
import java.text.NumberFormat

/** The parts of a product row (image, name, rating, info lines, prices, "more goods") and the kinds they take. */
object ProductList {
    enum class ImageType { PRODUCT }

    object ImageSize {
        object Square {
            /**
             * The default side of the square product image, passed as ProductImage's size.
             */
            val Default: Dp = 96.dp
        }
    }

    enum class ImageOutline { NO_OUTLINE }

    /** A price as it is (REGULAR) or as the price paid after the discount (DISCOUNT, bold). */
    enum class PriceType { REGULAR, DISCOUNT }

    /**
     * A receiver-only object: its functions are called as ProductList.Info.IconText(...) or inside
     * with(ProductList.Info).
     */
    object Info

    /**
     * Groups the discount-rate slot functions under their own receiver, in the same way as Info.
     */
    object Discount

    enum class ThumbnailType { GOODS }

    enum class ThumbnailStyle { OUTLINE }

    /** Thumbnail widths in dp. */
    sealed class ThumbnailSize(val size: Int) {
        /**
         * Sealed, so the set of widths is closed; Medium carries 120, which Thumbnail turns into
         * 120 dp.
         */
        sealed class Fixed(size: Int) : ThumbnailSize(size) {
            data object Medium : Fixed(120)
        }
    }
}

/** The square image of the row, [size] wide. */
@Composable
fun ProductList.ProductImage(imageUrl: String, type: ProductList.ImageType, size: Dp, outline: ProductList.ImageOutline, modifier: Modifier = Modifier) {
    // The caller's modifier is applied outside the size and the rounded skeleton fill.
    Box(modifier.size(size).background(ColorPalette.skeleton, RoundedCornerShape(8.dp)))
}

@Composable
fun ProductList.Info.IconText(text: AnnotatedString, @DrawableRes iconRes: Int, iconColorFilter: ColorFilter? = null, modifier: Modifier = Modifier) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // The icon is fixed at 14 dp; a null iconColorFilter draws it in its own colours.
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(14.dp), colorFilter = iconColorFilter)
        Text(text = text, fontSize = 12.sp, modifier = Modifier.padding(start = 2.dp))
    }
}

@Composable
fun ProductList.ProductName(productName: String, brandName: String, modifier: Modifier = Modifier) {
    // Emits two Texts with no wrapping layout, so they stack only when the caller puts them in a
    // Column. The same modifier goes to both.
    Text(text = brandName, fontSize = 12.sp, color = ColorPalette.gray, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = modifier)
    Text(text = productName, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = modifier)
}

@Composable
fun ProductList.Rating(rating: Float, reviewCount: Int, modifier: Modifier = Modifier) {
    // Shows the rating with two decimals and the count with grouping; 4.5 and 1234 give "★ 4.50
    // (1,234)" in an English locale.
    Text(text = "★ %.2f (%s)".format(rating, NumberFormat.getIntegerInstance().format(reviewCount)), fontSize = 11.sp, color = ColorPalette.gray, modifier = modifier)
}

@Composable
fun ProductList.PriceArea(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Content sits in a Box, so several children overlap at the top start unless content arranges
    // them itself.
    Box(modifier) { content() }
}

@Composable
fun ProductList.Discount.DiscountRate(discountRate: Int, modifier: Modifier = Modifier) {
    Text(text = "$discountRate%", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = ColorRoles.highlight, modifier = modifier)
}

/** The empty slot of the discount rate, so prices of rows without a discount line up. */
@Composable
fun ProductList.Discount.EmptyDiscountRate(modifier: Modifier = Modifier) {
    // Has zero width, so it adds no horizontal space of its own; only the caller's modifier can
    // give it size.
    Box(modifier.width(0.dp))
}

@Composable
fun ProductList.Price(price: Int, type: ProductList.PriceType, modifier: Modifier = Modifier) {
    // Groups the digits and appends the won suffix, so 12900 becomes "12,900원"; PriceText then
    // applies the weight.
    PriceText(NumberFormat.getIntegerInstance().format(price) + "원", type, modifier)
}

@Composable
fun ProductList.PriceText(text: String, type: ProductList.PriceType, modifier: Modifier = Modifier) {
    // Only DISCOUNT is bold; REGULAR keeps normal weight at the same 14 sp.
    Text(text = text, fontSize = 14.sp, fontWeight = if (type == ProductList.PriceType.DISCOUNT) FontWeight.Bold else FontWeight.Normal, modifier = modifier)
}

@Composable
fun ProductList.Info.InfoText(text: String, modifier: Modifier = Modifier) {
    Text(text = text, fontSize = 12.sp, color = ColorPalette.gray, modifier = modifier)
}

/** "[title] [count]": opens the goods of the product. */
@Composable
fun ProductList.MoreProductsButton(title: String, count: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The border and the click area share the same bounds, and the 8 dp padding lies inside both,
    // so the whole bordered box responds to taps.
    Text(
        text = "$title $count",
        fontSize = 12.sp,
        modifier = modifier.border(1.dp, ColorPalette.gray, RoundedCornerShape(4.dp)).clickable(onClick = onClick).padding(8.dp),
    )
}

/** The goods' image, [size] wide, with its sticker and a veil when [soldOut]. */
@Composable
fun ProductList.Thumbnail(
    imageUrl: String,
    type: ProductList.ThumbnailType,
    size: ProductList.ThumbnailSize,
    style: ProductList.ThumbnailStyle = ProductList.ThumbnailStyle.OUTLINE,
    stickerUrl: String = "",
    soldOut: Boolean = false,
) {
    // The side comes from the ThumbnailSize value, so Medium gives 120 dp. A sold-out item swaps
    // the skeleton fill for grey.
    Box(Modifier.size(size.size.dp).background(if (soldOut) ColorPalette.gray else ColorPalette.skeleton, RoundedCornerShape(8.dp)))
}

/**
 * Reorders the arguments for ProductName, which takes the product name first and draws the brand
 * above it.
 */
@Composable
fun ProductList.BrandAndName(brandName: String, name: String, modifier: Modifier = Modifier) = ProductName(name, brandName, modifier)

@Composable
fun ProductList.RatingAndReview(rating: Float, reviewCount: Int, modifier: Modifier = Modifier) = Rating(rating, reviewCount, modifier)

/**
 * Qualified with ProductList.Discount, so it calls the nested-receiver function rather than
 * itself.
 */
@Composable
fun ProductList.DiscountRate(discountRate: Int, modifier: Modifier = Modifier) = ProductList.Discount.DiscountRate(discountRate, modifier)
