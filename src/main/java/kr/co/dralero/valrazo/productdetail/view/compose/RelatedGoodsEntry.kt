/*
 * Renders one tappable row for related goods: a 32dp thumbnail loaded from imageUrl, an optional
 * small stamp image drawn over it, a label built from quantity, and a trailing arrow icon. The
 * caller supplies the click action and an outer modifier, which the row extends.
 */
package kr.co.dralero.valrazo.productdetail.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import imaging.ImageScale
import icon.IconPainterSource as Icons
import typography.TextStyles
import typography.textStyleOf as coloredTextStyle
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImageWithFallback as ValraZoAsyncImageWithState
import app.color.ColorPalette
import kr.co.dralero.valrazo.R

@Composable
fun RelatedGoodsEntry(
    imageUrl: String,
    quantity: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    stampUrl: String? = null,
) {
    // clickable comes before background and padding, so the whole rounded surface, padding
    // included, responds to taps.
    Row(
        modifier = modifier
            .clickable { onClick() }
            .background(ColorPalette.surface, shape = RoundedCornerShape(8.dp))
            .padding(start = 8.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Box stacks its children in order, so the stamp is drawn over the thumbnail at the Box's
        // default top-start corner.
        Box(modifier = Modifier) {
            // Background is applied before clip, both with the same 4dp radius, so the image and
            // its backdrop share one rounded outline.
            ValraZoAsyncImageWithState(
                imageUrl,
                null,
                ImageScale.S,
                Modifier
                    .size(32.dp)
                    .background(ColorPalette.content, shape = RoundedCornerShape(4.dp))
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop,
            )
            // Null, empty and whitespace-only stamp URLs all skip the stamp entirely.
            if (!stampUrl.isNullOrBlank()) {
                // The 2.56dp padding inside the 10.24dp size leaves 5.12dp for the stamp itself;
                // img_placeholder is passed as the fallback painter.
                ValraZoAsyncImageWithFallback(
                    stampUrl,
                    null,
                    ImageScale.S,
                    Modifier
                        .size(10.24.dp)
                        .padding(2.56.dp),
                    painterResource(R.drawable.img_placeholder),
                )
            }
        }

        // quantity is the format argument of the string resource, and weight(1f) gives the text
        // all leftover width, pushing the arrow to the row's end.
        Text(
            text = stringResource(R.string.show_related_other_goods_option, quantity),
            modifier = Modifier.weight(1f),
            style = coloredTextStyle(TextStyles.label, ColorPalette.content)
        )

        // A null contentDescription marks the arrow as decoration.
        Icon(
            painter = painterResource(id = Icons.IconResource.ArrowRight.iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = ColorPalette.content
        )
    }
}
