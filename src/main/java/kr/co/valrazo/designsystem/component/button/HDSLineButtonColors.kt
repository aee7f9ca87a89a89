/*
 * Resolves background, border, icon and text colors for a line button from its priority
 * (ButtonVariant, imported as ButtonPriority) and its state (ActionButtonState, imported as
 * ButtonState). Each getter first checks for Disabled, which overrides priority. Any other state
 * falls through to a Primary or Secondary color. With the defaults, both priorities share
 * ColorPalette.neutral as the background, so they differ only in border, text and icon colors.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import buttonmodel.ButtonVariant as ButtonPriority
import buttonmodel.ActionButtonState as ButtonState
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles

internal data class HDSLineButtonColors(
	val disabledBackgroundColor: Color = BackgroundColors.secondaryAccent,
	val primaryBackgroundColor: Color = ColorPalette.neutral,
	val secondaryBackgroundColor: Color = ColorPalette.neutral,
	val disabledBorderColor: Color = BorderColors.surface,
	val primaryBorderColor: Color = BorderColors.onSurface,
	val secondaryBorderColor: Color = BorderColors.container,
	val disabledTextColor: Color = ColorRoles.divider,
	val primaryTextColor: Color = ColorRoles.disabled,
	val secondaryTextColor: Color = ColorPalette.gray,
	val disabledIconColor: Color = ColorPalette.black,
	val primaryIconColor: Color = ColorPalette.white,
	val secondaryIconColor: Color = ColorPalette.gray,
) {

	/**
	 * For example, (Primary, Disabled) returns disabledBackgroundColor, while (Secondary, any
	 * state other than Disabled) returns secondaryBackgroundColor.
	 */
	fun getBackgroundColor(priority: ButtonPriority, state: ButtonState): Color {
		return when (state) {
			ButtonState.Disabled -> disabledBackgroundColor
			else -> when (priority) {
				ButtonPriority.Primary -> primaryBackgroundColor
				ButtonPriority.Secondary -> secondaryBackgroundColor
			}
		}
	}

	/**
	 * The border follows the same rule. Disabled gives BorderColors.surface, Primary gives
	 * BorderColors.onSurface and Secondary gives BorderColors.container by default.
	 */
	fun getBorderColor(priority: ButtonPriority, state: ButtonState): Color {
		return when (state) {
			ButtonState.Disabled -> disabledBorderColor
			else -> when (priority) {
				ButtonPriority.Primary -> primaryBorderColor
				ButtonPriority.Secondary -> secondaryBorderColor
			}
		}
	}

	/**
	 * The icon color is resolved the same way. By default it is white for Primary, gray for
	 * Secondary and black when Disabled.
	 */
	fun getIconColor(priority: ButtonPriority, state: ButtonState): Color {
		return when (state) {
			ButtonState.Disabled -> disabledIconColor
			else -> when (priority) {
				ButtonPriority.Primary -> primaryIconColor
				ButtonPriority.Secondary -> secondaryIconColor
			}
		}
	}


	/**
	 * The text color is also checked for Disabled first. Secondary text and icons share
	 * ColorPalette.gray by default.
	 */
	fun getTextColor(priority: ButtonPriority, state: ButtonState): Color {
		return when (state) {
			ButtonState.Disabled -> disabledTextColor
			else -> when (priority) {
				ButtonPriority.Primary -> primaryTextColor
				ButtonPriority.Secondary -> secondaryTextColor
			}
		}
	}
}
