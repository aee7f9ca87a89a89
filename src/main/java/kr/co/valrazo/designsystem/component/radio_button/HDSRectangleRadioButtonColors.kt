/*
 * Holds border, background and text colours for a rectangular radio button, chosen by a
 * SelectionState and a ButtonVariant priority. Each of the three lookups applies the same rule: a
 * selected PRIMARY button gets the primary colours, a selected SECONDARY button gets the secondary
 * colours, and everything else gets the unselected colours. All three default backgrounds are the
 * same, so only the border and text colours vary unless a caller overrides a background.
 */
package kr.co.valrazo.designsystem.component.radio_button

import androidx.compose.ui.graphics.Color
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import app.variant.ButtonVariant
import app.variant.SelectionState

data class HDSRectangleRadioButtonColors(
    val primaryBorderColor: Color = ColorPalette.primary,
    val primaryBackgroundColor: Color = ColorPalette.defaultBackground,
    val primaryTextColor: Color = ColorPalette.primary,
    val secondaryBorderColor: Color = BorderColors.secondary,
    val secondaryBackgroundColor: Color = ColorPalette.defaultBackground,
    val secondaryTextColor: Color = ColorRoles.secondaryText,
    val unselectedBorderColor: Color = BorderColors.unselected,
    val unselectedBackgroundColor: Color = ColorPalette.defaultBackground,
    val unselectedTextColor: Color = ColorRoles.unselectedText,
) {
    fun backgroundColor(
        state: SelectionState,
        priority: ButtonVariant,
    ): Color {
        // Priority matters only when the state is SELECTED. For example, an unselected PRIMARY
        // button returns unselectedBackgroundColor, and so does a selected button whose variant is
        // neither PRIMARY nor SECONDARY.
        return if (SelectionState.SELECTED == state && ButtonVariant.PRIMARY == priority) {
            primaryBackgroundColor
        } else if (SelectionState.SELECTED == state && ButtonVariant.SECONDARY == priority) {
            secondaryBackgroundColor
        } else {
            unselectedBackgroundColor
        }
    }

    fun borderColor(
        state: SelectionState,
        priority: ButtonVariant,
    ): Color {
        // Uses the same precedence as backgroundColor, so all three lookups for one button always
        // pick from the same group.
        return if (SelectionState.SELECTED == state && ButtonVariant.PRIMARY == priority) {
            primaryBorderColor
        } else if (SelectionState.SELECTED == state && ButtonVariant.SECONDARY == priority) {
            secondaryBorderColor
        } else {
            unselectedBorderColor
        }
    }

    fun textColor(
        state: SelectionState,
        priority: ButtonVariant,
    ): Color {
        // Follows the same rule, for example SELECTED with SECONDARY gives secondaryTextColor.
        return if (SelectionState.SELECTED == state && ButtonVariant.PRIMARY == priority) {
            primaryTextColor
        } else if (SelectionState.SELECTED == state && ButtonVariant.SECONDARY == priority) {
            secondaryTextColor
        } else {
            unselectedTextColor
        }
    }
}
