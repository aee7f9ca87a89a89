/*
 * A closed set of two states, each fixing one color: Selected comes from ColorPalette, Unselected
 * from the hover role.
 */
package kr.co.valrazo.designsystem.component.bottomBar

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import app.color.ColorRoles

internal sealed class BottomBarColor(val color: Color) {
    object Selected : BottomBarColor(ColorPalette.selectedColor())
    object Unselected : BottomBarColor(ColorRoles.hover)
}
