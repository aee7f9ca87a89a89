package kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.color.ColorRoles
import category.RankingCategory
import image.ImageSize
import kr.co.dralero.valrazo.presentation.image.coil.CoilImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import typography.TypographyTokens
import typography.textStyle
import xi.BrandEventModel
import xi.RankingProduct

/** A category chip of the ranking home; the selected one is outlined. */
@Composable
fun RankingCategoryChip(category: RankingCategory, isSelected: Boolean, onClick: () -> Unit) {
    Text(
        text = category.name,
        style = textStyle(if (isSelected) TypographyTokens.bodyBold else TypographyTokens.body, ColorRoles.textColor),
        modifier = Modifier
            .border(1.dp, if (isSelected) ColorRoles.textColor else ColorPalette.imageBackground, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp)
    )
}

/** A theme section's title and subtitle; the title opens the theme. */
@Composable
fun RankingItemTitle(title: String, subtitle: String?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp)) {
        Text(title, style = textStyle(TypographyTokens.titleSmall, ColorRoles.textColor))
        if (!subtitle.isNullOrEmpty()) Text(subtitle, style = textStyle(TypographyTokens.caption))
    }
}

/** A product of a category ranking: its rank, brand, name and rating. */
@Composable
fun RankingProductItem(
    modifier: Modifier,
    product: RankingProduct,
    isGoods: Boolean,
    onClick: () -> Unit,
    showDivider: Boolean,
    onImpression: () -> Unit,
) {
    Column(modifier.impression(product.product.id) { onImpression() }) {
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(if (product.isAd) "AD" else product.rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
            CoilImage(data = product.product.imageUrl, contentDescription = null, size = ImageSize.S, modifier = Modifier.size(64.dp))
            Column(Modifier.weight(1f)) {
                Text(product.product.brandName, style = textStyle(TypographyTokens.caption))
                Text(product.product.name, style = textStyle(TypographyTokens.body, ColorRoles.textColor))
                Text(product.product.rating.toString(), style = textStyle(TypographyTokens.caption))
            }
        }
        if (showDivider) HorizontalDivider(color = ColorPalette.imageBackground)
    }
}

/** A product card of a theme preview row. */
@Composable
fun PreviewProductItem(product: RankingProduct, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Column(modifier.width(100.dp).clickable(onClick = onClick)) {
        CoilImage(data = product.product.imageUrl, contentDescription = null, size = ImageSize.S, modifier = Modifier.size(100.dp))
        Text(product.rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
        Text(product.product.brandName, style = textStyle(TypographyTokens.caption))
        Text(product.product.name, style = textStyle(TypographyTokens.body, ColorRoles.textColor), maxLines = 2)
    }
}

/** A brand card of a brand ranking's preview row. */
@Composable
fun BrandPreviewItem(brand: BrandEventModel, onClick: () -> Unit) {
    Column(Modifier.width(100.dp).clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        CoilImage(data = brand.brand.imageUrl, contentDescription = null, size = ImageSize.S, modifier = Modifier.size(64.dp))
        Text(brand.rank.toString(), style = textStyle(TypographyTokens.bodyBold, ColorRoles.textColor))
        Text(brand.brand.name, style = textStyle(TypographyTokens.body, ColorRoles.textColor))
    }
}

/** The last card of a preview row, opening the whole ranking. */
@Composable
fun AllPreviewItem(onClick: () -> Unit) {
    Text(
        "전체보기",
        style = textStyle(TypographyTokens.body, ColorRoles.textColor),
        modifier = Modifier.background(ColorPalette.imageBackground, RoundedCornerShape(8.dp)).clickable(onClick = onClick).padding(16.dp)
    )
}
