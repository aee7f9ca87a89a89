/*
 * Lays out a product card as a column of texts, leaving out the capacity when null, the discount
 * when not positive and the label when empty; tapping the tags text calls onMoreProductsClick.
 */
package kr.co.dralero.valrazo.presentation.category.category_explore.view.component.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kr.co.valrazo.designsystem.component.productlist.PriceColumnScope.BadgeGroup.ProductListBadge

/** A product card of a grid: brand, name, capacity, rating, price with its discount, badges; [onMoreProductsClick] opens its goods. */
@Composable
fun CategoryListItemContent(
    brand: String,
    productName: String,
    rating: Number,
    reviewCount: Int,
    discountRate: Int,
    modifier: Modifier,
    imageUrl: String,
    capacity: String?,
    isSoldOut: Boolean,
    tags: List<String>,
    label: String,
    badges: Array<ProductListBadge>,
    isLiked: Boolean,
    salePrice: Int,
    originalPrice: Int,
    displayType: String,
    onMoreProductsClick: () -> Unit,
) {
    Column(modifier) {
        Text(brand)
        Text(productName)
        capacity?.let { Text(it) }
        Text("★ $rating ($reviewCount)")
        if (discountRate > 0) Text("$discountRate%")
        // A sale price of 0 or less falls back to the original price: salePrice 0 with
        // originalPrice 15000 shows 15,000원.
        Text("%,d원".format(if (salePrice > 0) salePrice else originalPrice))
        badges.forEach { Text(stringResource(it.label)) }
        if (label.isNotEmpty()) Text(label)
        // Tags are joined with single spaces, so an empty list gives an empty text that can still
        // be clicked.
        Text("${tags.joinToString(" ")}", Modifier.clickable(onClick = onMoreProductsClick))
    }
}
