/*
 * Composable lambda that draws the arrow-right icon with 4 dp padding and the palette's icon tint;
 * contentDescription is null, so accessibility services treat it as decorative.
 */
package kr.co.dralero.valrazo.presentation.dev

import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import icons.IconPainterSource

internal val DevToolScreenIconContent: @Composable () -> Unit = {
    Icon(
        painter = IconPainterSource.IconResource.ArrowRight.painterResource(),
        contentDescription = null,
        modifier = Modifier.f().padding(4.dp),
        tint = ColorPalette.iconTint,
    )
}
