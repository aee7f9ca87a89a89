package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import app.color.BackgroundColors
import app.color.ColorPalette
import app.color.ColorRoles
import buttonmodel.ButtonState

/** A selected on/off button is drawn in the brand colour; unselected is neutral; disabled is dimmed. */
internal data class HDSOnOffButtonColors(
    val selectedBackground: Color = BackgroundColors.outline,
    val unselectedBackground: Color = BackgroundColors.secondaryAccent,
    val disabledBackground: Color = BackgroundColors.secondaryAccent,
    val selectedContent: Color = ColorRoles.textHighlight,
    val unselectedContent: Color = ColorRoles.highlight,
    val disabledContent: Color = ColorRoles.divider,
) {
    fun getBackground(state: ButtonState): Color = when (state) {
        ButtonState.Selected -> selectedBackground
        ButtonState.Unselected -> unselectedBackground
        ButtonState.Disabled -> disabledBackground
    }

    fun getIconColor(state: ButtonState): Color = when (state) {
        ButtonState.Selected -> selectedContent
        ButtonState.Unselected -> unselectedContent
        ButtonState.Disabled -> disabledContent
    }

    fun getTextColor(state: ButtonState): Color = getIconColor(state)
}
