/*
 * Picks a radio button's background colour for each of the four RadioButtonState values, and
 * HDSRadioButton calls it once per composition. With the defaults, only the disabled-unselected
 * state differs; the other three share the default background.
 */
package kr.co.valrazo.designsystem.component.radio_button

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import app.color.BackgroundColors
import variant.RadioButtonState

data class HDSRadioButtonColors(
    val selectedBackgroundColor: Color = ColorPalette.defaultBackground,
    val unselectedBackgroundColor: Color = ColorPalette.defaultBackground,
    val disabledSelectedBackgroundColor: Color = ColorPalette.defaultBackground,
    val disabledUnselectedBackgroundColor: Color = BackgroundColors.disabled,
) {
    fun backgroundColor(
        state: RadioButtonState,
    ): Color {
        // This when has no else branch, so any new state added to RadioButtonState fails to
        // compile until it gets a branch here.
        return when (state) {
            RadioButtonState.SELECTED -> selectedBackgroundColor
            RadioButtonState.UNSELECTED -> unselectedBackgroundColor
            RadioButtonState.DISABLED_SELECTED -> disabledSelectedBackgroundColor
            RadioButtonState.DISABLED_UNSELECTED -> disabledUnselectedBackgroundColor
        }
    }
}
