/*
 * Draws a fixed 40 by 4 dp track with a bar filled from its left edge, whose width grows with the
 * row's horizontal scroll position.
 */
package kr.co.valrazo.designsystem.component.carouselIndicator

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.color.ColorPalette
import app.color.ColorRoles

/** A scroll indicator of a horizontally scrolled row: a bar whose filled part follows [scrollState]. */
@Composable
fun Dot(scrollState: ScrollState, modifier: Modifier = Modifier) {
    // A row that cannot scroll (maxValue 0) counts as fully scrolled, so the bar fills the whole
    // track.
    val fraction = if (scrollState.maxValue == 0) 1f else scrollState.value.toFloat() / scrollState.maxValue
    Box(modifier.size(40.dp, 4.dp).background(ColorPalette.imageBackground, RoundedCornerShape(2.dp))) {
        // The width runs from 8 dp at the start to 40 dp at the end; for example, value 50 of max
        // 200 gives 8 + 32 × 0.25 = 16 dp.
        Box(Modifier.size((8 + 32 * fraction).dp, 4.dp).fillMaxHeight().background(ColorRoles.textColor, RoundedCornerShape(2.dp)))
    }
}
