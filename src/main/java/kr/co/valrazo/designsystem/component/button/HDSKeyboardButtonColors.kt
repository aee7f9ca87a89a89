/*
 * Chooses the keyboard key's background and text colors from its EnabledState. By default both
 * text colors are ColorPalette.neutral, so only the background changes when the key is disabled.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import buttonmodel.EnabledState
import app.color.BackgroundColors
import app.color.ColorPalette

internal data class HDSKeyboardButtonColors(
	val backgroundColor: Color = BackgroundColors.background,
	val disabledBackgroundColor: Color = BackgroundColors.primaryAccent,
	val textColor: Color = ColorPalette.neutral,
	val disabledTextColor: Color = ColorPalette.neutral,
) {

	/**
	 * Enabled gives BackgroundColors.background and Disabled gives BackgroundColors.primaryAccent
	 * by default.
	 */
	fun getBackgroundColor(state: EnabledState): Color {
		return when (state) {
			EnabledState.Enabled -> backgroundColor
			EnabledState.Disabled -> disabledBackgroundColor
		}
	}


	fun getTextColor(state: EnabledState): Color {
		return when (state) {
			EnabledState.Enabled -> textColor
			EnabledState.Disabled -> disabledTextColor
		}
	}
}
