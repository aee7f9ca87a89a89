/*
 * Maps each TextFieldState2 of a single-line text field to its container, border, text,
 * placeholder, help text and counter colors. There are two error variants, TypingError and
 * FilledError, and every lookup treats them alike, so a typing field and a filled field in error
 * get the same colors. The 21 constructor defaults are the same tokens that TextAreaColors uses,
 * so both components share colors unless a caller overrides one. Equality, hashing and toString
 * cover exactly those 21 fields.
 */
package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.ui.graphics.Color
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import textfieldmodel.TextFieldState2

/**
 * Every field is a val fixed at construction. A caller that overrides, say, only errorBorderColor
 * gets the palette defaults for the other 20. Adding a field requires a matching line in equals,
 * hashCode and toString.
 */
class TextFieldColors(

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
     * Only Disabled changes the fill, and both error states keep backgroundColor.
     */
    fun backgroundColor(
        state: TextFieldState2
    ): Color {
        // The when has no else, so each lookup here must map any new TextFieldState2 value before
        // the class compiles.
        return when (state) {
            TextFieldState2.Enabled, TextFieldState2.Filled,
            TextFieldState2.Focused,
            TextFieldState2.Typing,
            TextFieldState2.TypingError,
            TextFieldState2.Enabled, TextFieldState2.FilledError,
            -> backgroundColor
            TextFieldState2.Disabled -> disabledBackgroundColor
        }
    }

    /**
     * Typing takes focusedBorderColor, but TypingError takes errorBorderColor, so the error
     * outranks focus. Enabled and Filled share the plain borderColor.
     */
    fun borderColor(
        state: TextFieldState2
    ): Color {
        return when (state) {
            TextFieldState2.Focused, TextFieldState2.Typing -> focusedBorderColor
            TextFieldState2.Enabled, TextFieldState2.Filled -> borderColor
            TextFieldState2.TypingError, TextFieldState2.FilledError -> errorBorderColor
            TextFieldState2.Disabled -> disabledBorderColor
        }
    }

    /**
     * Placeholder color, like text color below, splits only on Disabled. Error and focus states
     * leave it as it is.
     */
    fun placeholderTextColor(
        state: TextFieldState2
    ): Color {
        return when (state) {
            TextFieldState2.Enabled, TextFieldState2.Filled,
            TextFieldState2.Focused,
            TextFieldState2.Typing,
            TextFieldState2.TypingError,
            TextFieldState2.Enabled, TextFieldState2.FilledError,
            -> placeholderTextColor
            TextFieldState2.Disabled,
            -> disabledPlaceholderTextColor
        }
    }

    fun textColor(
        state: TextFieldState2
    ): Color {
        return when (state) {
            TextFieldState2.Enabled, TextFieldState2.Filled,
            TextFieldState2.Focused,
            TextFieldState2.Typing,
            TextFieldState2.TypingError,
            TextFieldState2.Enabled, TextFieldState2.FilledError,
            -> textColor
            TextFieldState2.Disabled,
            -> disabledTextColor
        }
    }

    /**
     * These take no state parameter, so the cursor and the delete icon keep one color in every
     * state, Disabled included.
     */
    fun cursorColor(): Color {
        return cursorColor
    }

    fun deleteIconColor(): Color {
        return deleteIconColor
    }

    /**
     * Both error states switch help text to errorHelpTextColor. The other four states that are not
     * Disabled share helpTextColor.
     */
    fun helpTextColor(
        state: TextFieldState2
    ): Color {
        return when (state) {
            TextFieldState2.Enabled, TextFieldState2.Filled, TextFieldState2.Focused, TextFieldState2.Typing -> helpTextColor
            TextFieldState2.TypingError, TextFieldState2.FilledError -> errorHelpTextColor
            TextFieldState2.Disabled -> disabledHelpTextColor
        }
    }

    /**
     * For example, FilledError returns errorTextCountTextColor, not filledTextCountTextColor,
     * because error states have their own branch. Only Filled and Typing get the filled color, and
     * Enabled and Focused get the base textCountTextColor.
     */
    fun textCountTextColor(
        state: TextFieldState2
    ): Color {
        return when (state) {
            TextFieldState2.Filled, TextFieldState2.Typing -> filledTextCountTextColor
            TextFieldState2.Enabled,
            TextFieldState2.Focused -> textCountTextColor
            TextFieldState2.TypingError, TextFieldState2.FilledError -> errorTextCountTextColor
            TextFieldState2.Disabled -> disabledTextCountTextColor
        }
    }

    /**
     * The maximum count dims only when Disabled. In both error states it keeps
     * textCountMaxTextColor, while the current count turns to the error color.
     */
    fun textCountMaxTextColor(
        state: TextFieldState2
    ): Color {
        return when (state) {
            TextFieldState2.Enabled, TextFieldState2.Filled,
            TextFieldState2.Focused,
            TextFieldState2.Typing,
            TextFieldState2.TypingError,
            TextFieldState2.Enabled, TextFieldState2.FilledError,
            -> textCountMaxTextColor
            TextFieldState2.Disabled -> disabledTextCountMaxTextColor
        }
    }
    /**
     * Compares all 21 colors field by field and returns false at the first field that differs. The
     * identity check short-circuits the comparison of an instance with itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldColors) return false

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
     * Uses the same 31-multiplier fold over the same fields as equals, in declaration order. After
     * the first two fields, result is 31 * hash(backgroundColor) + hash(disabledBackgroundColor),
     * and Int overflow wraps. Reordering the lines changes the hash values, but equal instances
     * still hash equally.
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
     * Prints every color as name=value in declaration order.
     */
    override fun toString(): String {
        return "HDSTextFieldColors(" +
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
