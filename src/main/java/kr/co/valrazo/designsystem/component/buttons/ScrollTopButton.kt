package kr.co.valrazo.designsystem.component.buttons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import icon.IconPainterSource

/** The round "back to the top" button lists show over their end once scrolled. */
@Composable
fun ScrollTopButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Image(
        painter = IconPainterSource.IconResource.ArrowUpFill.painterResource(),
        contentDescription = null,
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(ColorPalette.white)
            .clickable(onClick = onClick)
            .padding(10.dp),
        colorFilter = ColorFilter.tint(ColorPalette.black),
    )
}
