/*
 * Renders a full-width, tappable brand row for the product detail screen. The row shows a round
 * brand image, the brand name over a one-line count summary, and a trailing line button. Every tap
 * on the row or on the button goes to the same `onClick` callback. The counts come from
 * `BrandSummary`, and the caption omits the favorite part when that count is not positive.
 */
package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import kr.co.dralero.valrazo.presentation.image.coil.AsyncImageWithFallback
import kr.co.valrazo.designsystem.component.button.HDSLineButton as LineButton
import productdetail.BrandDetail as BrandSummary
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonType
import buttonmodel.ButtonIcon as LineButtonIcon
import app.color.ColorPalette
import app.color.BorderColors
import app.color.ColorRoles
import imaging.ImageScale
import kr.co.dralero.valrazo.R
import icon.IconPainterSource as DesignIcons
import theme.IconPainterSource
import typography.AppTypography as TypographyStyles
import theme.textStyleOf

@Composable
fun ProductDetailBrandEntry(
    brand: BrandSummary,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // `clickable` comes before `padding` in the chain, so the touch target and ripple cover the
    // padded area as well as the content.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .background(ColorPalette.background)
            .padding(vertical = 16.dp, horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The image is clipped to a 40dp circle with a 1dp circular border. The same placeholder
        // painter is used both when loading fails and for the fallback case, so the slot always
        // shows something.
        AsyncImageWithFallback(
            model = brand.imageUrl,
            contentDescription = null,
            imageScale = ImageScale.S,
            modifier = Modifier
                .size(40.dp)
                .border(
                    width = 1.dp,
                    color = BorderColors.primary,
                    shape = CircleShape,
                )
                .clip(CircleShape),
            failedPainter = painterResource(IconPainterSource.placeholder),
            fallbackPainter = painterResource(IconPainterSource.placeholder),
        )
        // `weight(1f)` gives this column all the width the image and button leave free. The button
        // keeps its natural size, and the single-line texts ellipsize rather than squeezing it.
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Text(
                text = brand.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleOf(TypographyStyles.title, ColorRoles.primary),
            )
            Text(
                text = buildString {
                    // The favorite segment and its " ∙ " separator appear only when
                    // `favoriteCount` is above zero. With favoriteCount 0 and productCount 12,
                    // only the product-count string appears. With favoriteCount 3, the caption
                    // reads favorite string, " ∙ ", then product string.
                    if (brand.favoriteCount > 0) {
                        append(stringResource(R.string.favorite_count, brand.favoriteCount))
                        append(" ∙ ")
                    }
                    append(stringResource(R.string.product_count, brand.productCount))
                },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyleOf(TypographyStyles.caption, ColorRoles.tertiary),
            )
        }
        // The button receives the row's own `onClick`, so tapping it behaves the same as tapping
        // anywhere else on the row.
        LineButton(
            priority = ButtonType.Secondary,
            size = ButtonSize.S,
            state = ButtonState.Enabled,
            text = stringResource(R.string.brand_hall),
            icon = LineButtonIcon.Trailing(DesignIcons.IconResource.ArrowRight),
            onClick = onClick,
        )
    }
}
