/*
 * Maps each TextAreaState to the color that the container, border, entered text, placeholder, help
 * text and character counter of a text area should use. The constructor holds one color per role
 * and state group, and each defaults to a shared palette token. Every lookup is a pure when over
 * the state that returns one of those stored colors and changes nothing. Equality, hashing and the
 * string form are written by hand over the same 21 colors, so instances built with identical
 * colors compare and hash as equal.
 */
package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.ui.graphics.Color
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import textfieldmodel.TextAreaState

/**
 * Holds only immutable colors. To change one color, pass it by name and the others keep their
 * defaults. Any new color parameter must also be added to equals, hashCode and toString below, or
 * two instances that differ only in that color will compare equal.
 */
class TextAreaColors(

    // container / border
    val backgroundColor: Color = ColorPalette.background,
    val disabledBackgroundColor: Color = BackgroundColors.secondaryAccent,
    val borderColor: Color = BorderColors.container,
    val disabledBorderColor: Color = BorderColors.surface,
    val focusedBorderColor: Color = BorderColors.onContainer,
    val errorBorderColor: Color = ColorRoles.active,

    val placeholderTextColor: Color = ColorRoles.hover,
    val disabledPlaceholderTextColor: Color = ColorRoles.divider,
    val textColor: Color = ColorRoles.highlight,
    val disabledTextColor: Color = ColorRoles.divider,
    val cursorColor: Color = ColorRoles.disabled,
    val deleteIconColor: Color = ColorRoles.hover,

    val helpTextColor: Color = ColorRoles.pressed,
    val disabledHelpTextColor: Color = ColorRoles.divider,
    val errorHelpTextColor: Color = ColorRoles.active,
    val textCountTextColor: Color = ColorRoles.pressed,
    val disabledTextCountTextColor: Color = ColorRoles.divider,
    val errorTextCountTextColor: Color = ColorRoles.active,
    val filledTextCountTextColor: Color = ColorRoles.highlight,
    val textCountMaxTextColor: Color = ColorRoles.pressed,
    val disabledTextCountMaxTextColor: Color = ColorRoles.divider,
) {

    /**
     * Only Disabled swaps the fill. Error keeps the normal background, so an error shows through
     * the border, help text and counter instead.
     */
    fun backgroundColor(
        state: TextAreaState
    ): Color {
        // There is no else branch, so adding a value to TextAreaState stops each when in this
        // class from compiling until that value is mapped.
        return when (state) {
            TextAreaState.Enabled, TextAreaState.Filled,
            TextAreaState.Focused,
            TextAreaState.Typing,
            TextAreaState.Error,
            -> backgroundColor
            TextAreaState.Disabled -> disabledBackgroundColor
        }
    }

    /**
     * Focus decides the border: Focused and Typing give focusedBorderColor, while Enabled and
     * Filled fall back to the plain borderColor. Error has its own errorBorderColor.
     */
    fun borderColor(
        state: TextAreaState
    ): Color {
        return when (state) {
            TextAreaState.Focused, TextAreaState.Typing -> focusedBorderColor
            TextAreaState.Enabled, TextAreaState.Filled -> borderColor
            TextAreaState.Error -> errorBorderColor
            TextAreaState.Disabled -> disabledBorderColor
        }
    }

    /**
     * Placeholder color depends only on whether the area is disabled, and Error leaves it
     * unchanged.
     */
    fun placeholderTextColor(
        state: TextAreaState
    ): Color {
        return when (state) {
            TextAreaState.Enabled, TextAreaState.Filled,
            TextAreaState.Focused,
            TextAreaState.Typing,
            TextAreaState.Error,
            -> placeholderTextColor
            TextAreaState.Disabled,
            -> disabledPlaceholderTextColor
        }
    }

    /**
     * Same split as placeholderTextColor: five states share textColor and only Disabled differs.
     */
    fun textColor(
        state: TextAreaState
    ): Color {
        return when (state) {
            TextAreaState.Enabled, TextAreaState.Filled,
            TextAreaState.Focused,
            TextAreaState.Typing,
            TextAreaState.Error,
            -> textColor
            TextAreaState.Disabled,
            -> disabledTextColor
        }
    }

    /**
     * cursorColor and deleteIconColor take no state, so they return the same color in every state,
     * Disabled and Error included.
     */
    fun cursorColor(): Color {
        return cursorColor
    }

    fun deleteIconColor(): Color {
        return deleteIconColor
    }

    /**
     * Apart from Disabled, Error is the only state that recolors help text. Focus and typing leave
     * it at helpTextColor.
     */
    fun helpTextColor(
        state: TextAreaState
    ): Color {
        return when (state) {
            TextAreaState.Enabled, TextAreaState.Filled, TextAreaState.Focused, TextAreaState.Typing -> helpTextColor
            TextAreaState.Error -> errorHelpTextColor
            TextAreaState.Disabled -> disabledHelpTextColor
        }
    }

    /**
     * The current-count color tracks content: Filled and Typing use filledTextCountTextColor,
     * while Enabled and Focused use textCountTextColor. For example, a change from Enabled to
     * Focused keeps the same count color, and a change from Focused to Typing switches it.
     */
    fun textCountTextColor(
        state: TextAreaState
    ): Color {
        return when (state) {
            TextAreaState.Filled, TextAreaState.Typing -> filledTextCountTextColor
            TextAreaState.Enabled,
            TextAreaState.Focused,
            -> textCountTextColor
            TextAreaState.Error -> errorTextCountTextColor
            TextAreaState.Disabled -> disabledTextCountTextColor
        }
    }

    /**
     * The maximum part of the counter ignores content and errors, and only Disabled changes it. In
     * Error, only the current count turns to errorTextCountTextColor.
     */
    fun textCountMaxTextColor(
        state: TextAreaState
    ): Color {
        return when (state) {
            TextAreaState.Enabled, TextAreaState.Filled,
            TextAreaState.Focused,
            TextAreaState.Typing,
            TextAreaState.Error,
            -> textCountMaxTextColor
            TextAreaState.Disabled -> disabledTextCountMaxTextColor
        }
    }

    /**
     * Compares every color field instead of identity, which is what a plain class's equals would
     * otherwise use. The this === other check skips the 21 comparisons when an instance is
     * compared with itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextAreaColors) return false

        if (backgroundColor != other.backgroundColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (borderColor != other.borderColor) return false
        if (disabledBorderColor != other.disabledBorderColor) return false
        if (focusedBorderColor != other.focusedBorderColor) return false
        if (errorBorderColor != other.errorBorderColor) return false
        if (placeholderTextColor != other.placeholderTextColor) return false
        if (disabledPlaceholderTextColor != other.disabledPlaceholderTextColor) return false
        if (textColor != other.textColor) return false
        if (disabledTextColor != other.disabledTextColor) return false
        if (cursorColor != other.cursorColor) return false
        if (deleteIconColor != other.deleteIconColor) return false
        if (helpTextColor != other.helpTextColor) return false
        if (disabledHelpTextColor != other.disabledHelpTextColor) return false
        if (errorHelpTextColor != other.errorHelpTextColor) return false
        if (textCountTextColor != other.textCountTextColor) return false
        if (disabledTextCountTextColor != other.disabledTextCountTextColor) return false
        if (errorTextCountTextColor != other.errorTextCountTextColor) return false
        if (filledTextCountTextColor != other.filledTextCountTextColor) return false
        if (textCountMaxTextColor != other.textCountMaxTextColor) return false
        if (disabledTextCountMaxTextColor != other.disabledTextCountMaxTextColor) return false

        return true
    }

    /**
     * Folds the fields in declaration order as result = 31 * result + next. For example, two
     * fields hashing to 2 and 5 give 31 * 2 + 5 = 67. Int overflow wraps silently, which does no
     * harm to hashing. This must use exactly the fields that equals compares, so that equal
     * instances hash equally.
     */
    override fun hashCode(): Int {
        var result = backgroundColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + borderColor.hashCode()
        result = 31 * result + disabledBorderColor.hashCode()
        result = 31 * result + focusedBorderColor.hashCode()
        result = 31 * result + errorBorderColor.hashCode()
        result = 31 * result + placeholderTextColor.hashCode()
        result = 31 * result + disabledPlaceholderTextColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        result = 31 * result + cursorColor.hashCode()
        result = 31 * result + deleteIconColor.hashCode()
        result = 31 * result + helpTextColor.hashCode()
        result = 31 * result + disabledHelpTextColor.hashCode()
        result = 31 * result + errorHelpTextColor.hashCode()
        result = 31 * result + textCountTextColor.hashCode()
        result = 31 * result + disabledTextCountTextColor.hashCode()
        result = 31 * result + errorTextCountTextColor.hashCode()
        result = 31 * result + filledTextCountTextColor.hashCode()
        result = 31 * result + textCountMaxTextColor.hashCode()
        result = 31 * result + disabledTextCountMaxTextColor.hashCode()
        return result
    }

    /**
     * Lists all 21 colors as name=value pairs in declaration order.
     */
    override fun toString(): String {
        return "HDSTextAreaColors(" +
            "backgroundColor=$backgroundColor, " +
            "disabledBackgroundColor=$disabledBackgroundColor, " +
            "borderColor=$borderColor, " +
            "disabledBorderColor=$disabledBorderColor, " +
            "focusedBorderColor=$focusedBorderColor, " +
            "errorBorderColor=$errorBorderColor, " +
            "placeholderTextColor=$placeholderTextColor, " +
            "disabledPlaceholderTextColor=$disabledPlaceholderTextColor, " +
            "textColor=$textColor, " +
            "disabledTextColor=$disabledTextColor, " +
            "cursorColor=$cursorColor, " +
            "deleteIconColor=$deleteIconColor, " +
            "helpTextColor=$helpTextColor, " +
            "disabledHelpTextColor=$disabledHelpTextColor, " +
            "errorHelpTextColor=$errorHelpTextColor, " +
            "textCountTextColor=$textCountTextColor, " +
            "disabledTextCountTextColor=$disabledTextCountTextColor, " +
            "errorTextCountTextColor=$errorTextCountTextColor, " +
            "filledTextCountTextColor=$filledTextCountTextColor, " +
            "textCountMaxTextColor=$textCountMaxTextColor, " +
            "disabledTextCountMaxTextColor=$disabledTextCountMaxTextColor" +
            ")"
    }
}
