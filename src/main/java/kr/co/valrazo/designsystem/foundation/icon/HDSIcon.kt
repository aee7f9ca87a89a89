/*
 * Draws a design-system vector icon through an Image, recoloured with a tint filter so the
 * caller's colour replaces the icon's own.
 */
package kr.co.valrazo.designsystem.foundation.icon

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import icon.HDSVectorIcon

/** An icon of the design system drawn in [color]. */
@Composable
fun HDSIcon(
    icon: HDSVectorIcon,
    color: Color,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // ColorFilter.tint uses SrcIn by default, so every opaque pixel takes the given colour. A null
    // contentDescription leaves the icon out of accessibility.
    Image(
        painter = icon.painterResource(),
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = ColorFilter.tint(color),
    )
}
