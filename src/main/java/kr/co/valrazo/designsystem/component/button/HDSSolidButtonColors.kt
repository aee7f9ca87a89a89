package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import app.color.BackgroundColors
import app.color.ColorRoles
import palette.secondaryIcon
import palette.unspecified

// The disabled state takes precedence over the priority when picking a color.
internal data class HDSSolidButtonColors(
    val disabledBackgroundColor: Color = BackgroundColors.primaryAccent,
    val primaryBackgroundColor: Color = BackgroundColors.background,
    val secondaryBackgroundColor: Color = BackgroundColors.outline,

    val disabledTextColor: Color = unspecified,
    val primaryTextColor: Color = unspecified,
    val secondaryTextColor: Color = ColorRoles.highlight,

    val disabledIconColor: Color = unspecified,
    val primaryIconColor: Color = unspecified,
    val secondaryIconColor: Color = secondaryIcon
) {
    fun getBackgroundColor(
        priority: ButtonVariant,
        state: ActionButtonState
    ): Color {
        // Every ActionButtonState other than Disabled falls through to the priority colors, so a new
        // state compiles without change and shares them. The inner when has no else, so a new
        // ButtonVariant must be added in all three getters.
        return when(state) {
            ActionButtonState.Disabled -> disabledBackgroundColor

            else -> when (priority) {
                ButtonVariant.Primary -> primaryBackgroundColor
                ButtonVariant.Secondary -> secondaryBackgroundColor
            }
        }
    }

    /**
     * Follows the same rule as the background. Example: Disabled with Secondary returns
     * disabledTextColor, not secondaryTextColor.
     */
    fun getTextColor(
        priority: ButtonVariant,
        state: ActionButtonState
    ): Color {
        return when(state) {
            ActionButtonState.Disabled -> disabledTextColor

            else -> when (priority) {
                ButtonVariant.Primary -> primaryTextColor
                ButtonVariant.Secondary -> secondaryTextColor
            }
        }
    }

    /**
     * Keep these branches in step with the other two getters so the icon, text and background
     * always switch together.
     */
    fun getIconColor(
        priority: ButtonVariant,
        state: ActionButtonState
    ): Color {
        return when(state) {
            ActionButtonState.Disabled -> disabledIconColor

            else -> when (priority) {
                ButtonVariant.Primary -> primaryIconColor
                ButtonVariant.Secondary -> secondaryIconColor
            }
        }
    }
}
