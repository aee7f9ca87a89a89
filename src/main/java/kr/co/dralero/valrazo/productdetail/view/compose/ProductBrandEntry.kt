package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorRoles
import productdetail.BrandDetail
import typography.TypographyTokens
import typography.toTextStyle

/** The entry to the brand's page under the product: the brand's name and product count; a tap opens it. */
@Composable
fun ProductBrandEntry(
    brandEntry: BrandDetail,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .padding(vertical = 16.dp, horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = brandEntry.name,
            style = TypographyTokens.titleSmall.toTextStyle(ColorRoles.highlight),
            modifier = Modifier.weight(1f),
        )
        Text(
            text = "제품 ${brandEntry.productCount}개 · 브랜드관",
            style = TypographyTokens.body.toTextStyle(ColorRoles.highlight),
        )
    }
}
