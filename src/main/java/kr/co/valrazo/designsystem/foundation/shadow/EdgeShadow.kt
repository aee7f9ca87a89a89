/*
 * Draws a 6dp full-width strip whose vertical gradient runs between 8% black and transparent,
 * darkest on the side named by the direction.
 */
package kr.co.valrazo.designsystem.foundation.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import direction.ShadowDirection

/** A thin gradient along one edge of the parent, fading away from [direction]'s edge. */
@Composable
fun EdgeShadow(direction: ShadowDirection, modifier: Modifier = Modifier) {
    val dark = Color.Black.copy(alpha = 0.08f)
    // TOP puts the dark end at the top, fading downward. Every other direction reverses the list,
    // putting the dark end at the bottom.
    val colors = if (direction == ShadowDirection.TOP) listOf(dark, Color.Transparent) else listOf(Color.Transparent, dark)
    // The strip takes its own 6dp of layout space and does not overlay siblings. The caller places
    // it at the edge it should shade.
    Box(modifier.fillMaxWidth().height(6.dp).background(Brush.verticalGradient(colors)))
}
