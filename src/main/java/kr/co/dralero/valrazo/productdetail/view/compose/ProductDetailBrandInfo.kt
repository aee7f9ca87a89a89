/*
 * Shows a brand name followed by a small arrow icon in one row. Tapping either the name or the
 * icon calls `onClick` with the displayed `BrandEntity`.
 */
package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow

import brand.BrandEntity
import icon.IconPainterSource as DesignIcons
import typography.AppTypography as TypographyStyles
import typography.textStyleOf
import app.color.ColorRoles

@Composable
fun ProductDetailBrandInfo(
    brand: BrandEntity,
    onClick: (BrandEntity) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `weight(1f, false)` lets the name take only the width it needs, up to the space left.
        // The arrow then sits right after a short name, and a long name ellipsizes instead of
        // pushing the icon out.
        Text(
            text = brand.name,
            style = textStyleOf(TypographyStyles.body, ColorRoles.secondary),
            modifier = Modifier
                .clickable { onClick(brand) }
                .weight(1f, false),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The 2dp gap is not clickable, so only the name and the icon respond to taps.
        Spacer(modifier = Modifier.size(2.dp))
        // The icon has its own `clickable` with the same brand, since the row itself carries no
        // click handler.
        Icon(
            imageVector = ImageVector.vectorResource(DesignIcons.IconResource.ArrowRight.iconRes),
            contentDescription = null,
            modifier = Modifier
                .clickable { onClick(brand) }
                .size(16.dp),
            tint = ColorRoles.secondary,
        )
    }
}
