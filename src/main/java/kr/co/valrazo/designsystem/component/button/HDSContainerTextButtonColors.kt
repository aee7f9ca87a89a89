/*
 * Holds the nine colors of the container text button and picks one by state first, then by
 * priority. Each lookup returns its disabled color only for Disabled, and every other state,
 * Loading included, falls through to the Primary or Secondary color.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import buttonmodel.ButtonVariant as BrandState
import buttonmodel.ActionButtonState as ButtonState
import app.color.ColorPalette
import app.color.ColorRoles

/**
 * As a data class it can be copied with single colors overridden, and the palette defaults are
 * evaluated each time an instance is built.
 */
data class HDSContainerTextButtonColors(
    val disabledBackgroundColor: Color = Color.Transparent,
    val primaryBackgroundColor: Color = Color.Transparent,
    val secondaryBackgroundColor: Color = Color.Transparent,
    val disabledTextColor: Color = ColorRoles.divider,
    val primaryTextColor: Color = ColorRoles.disabled,
    val secondaryTextColor: Color = ColorPalette.secondaryContentColor(),
    val disabledIconColor: Color = ColorPalette.disabledIconColor(),
    val primaryIconColor: Color = ColorPalette.primaryIconColor(),
    val secondaryIconColor: Color = ColorPalette.secondaryContentColor(),
) {

    /**
     * For example, Enabled with Secondary skips the Disabled branch and returns
     * secondaryBackgroundColor, which is transparent by default like the other two backgrounds.
     */
    fun backgroundColor(priority: BrandState, state: ButtonState): Color {
        return when (state) {
            ButtonState.Disabled -> disabledBackgroundColor
            else -> when (priority) {
                BrandState.Primary -> primaryBackgroundColor
                BrandState.Secondary -> secondaryBackgroundColor
            }
        }
    }

    /**
     * The inner when has no else, so it must cover every BrandState value, and adding a priority
     * fails compilation until it is mapped here.
     */
    fun textColor(priority: BrandState, state: ButtonState): Color {
        return when (state) {
            ButtonState.Disabled -> disabledTextColor
            else -> when (priority) {
                BrandState.Primary -> primaryTextColor
                BrandState.Secondary -> secondaryTextColor
            }
        }
    }

    /**
     * The button uses this color for both the icon images and the Loading spinner, so a loading
     * button shows its priority's icon color.
     */
    fun iconColor(priority: BrandState, state: ButtonState): Color {
        return when (state) {
            ButtonState.Disabled -> disabledIconColor
            else -> when (priority) {
                BrandState.Primary -> primaryIconColor
                BrandState.Secondary -> secondaryIconColor
            }
        }
    }

}
