package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.color.ColorRoles
import brand.BrandEntity
import typography.TypographyTokens
import typography.toTextStyle

/** The product's brand name above its name; a tap opens the brand (ui name "brand_name"). */
@Composable
fun ProductBrandInfo(
    brand: BrandEntity,
    onBrandClick: (String, BrandEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    Text(
        text = brand.name,
        style = TypographyTokens.body.toTextStyle(ColorRoles.highlight),
        modifier = modifier.clickable { onBrandClick("brand_name", brand) },
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
