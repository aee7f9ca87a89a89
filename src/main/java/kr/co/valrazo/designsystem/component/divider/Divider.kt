/*
 * Draws a divider as a Box filled with one colour, taking the colour from the thickness and the
 * span from the orientation; HDSDivider forwards its arguments unchanged.
 */
package kr.co.valrazo.designsystem.component.divider

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.color.BackgroundColors
import app.color.ColorRoles
import divider.DividerOrientation
import divider.DividerThickness

/**
 * A line across the parent: horizontal fills the width, vertical the height. A THIN line has the
 * divider colour, a THICK band the light section-separator colour.
 */
@Composable
fun Divider(
    thickness: DividerThickness,
    orientation: DividerOrientation,
    modifier: Modifier = Modifier,
) {
    val color = when (thickness) {
        DividerThickness.THIN -> ColorRoles.divider
        DividerThickness.THICK -> BackgroundColors.secondaryAccent
    }
    // The thickness value sets the height of a horizontal line or the width of a vertical one,
    // while the other side fills the parent.
    val size = when (orientation) {
        DividerOrientation.HORIZONTAL -> Modifier.fillMaxWidth().height(thickness.thickness)
        DividerOrientation.VERTICAL -> Modifier.fillMaxHeight().width(thickness.thickness)
    }
    // The caller's modifier comes first and the background last, so the colour covers only the
    // sized line, inside any padding the caller adds.
    Box(modifier = modifier.then(size).background(color))
}

/**
 * The same divider under the HDS name, taking identical arguments.
 */
@Composable
fun HDSDivider(
    thickness: DividerThickness,
    orientation: DividerOrientation,
    modifier: Modifier = Modifier,
) {
    Divider(thickness = thickness, orientation = orientation, modifier = modifier)
}
