/*
 * Holds the color set for a password text field and picks one color per TextFieldState for each
 * visual part. Callers pass the current state to a getter and get back the color for that part.
 * Disabled overrides every state-aware getter, and Error changes only the border and help text.
 * Focus and typing change only the border. The cursor and delete-icon colors do not depend on
 * state. Equality, hashing and the string form all cover the same fifteen colors, including the
 * two private ones. This gives instances value semantics even though this is not a data class.
 */
package kr.co.valrazo.designsystem.component.textfield

import androidx.compose.ui.graphics.Color
import app.color.BackgroundColors
import color.BaseBackgroundColor
import app.color.BorderColors
import app.color.ColorRoles
import textfieldmodel.TextFieldState

/**
 * Every color has a default, so callers override only the ones they need. cursorColor and
 * deleteIconColor are private and can be read only through their getters.
 */
class PasswordColors constructor(
    /** 배경 */
    val backgroundColor: Color = BaseBackgroundColor,
    val disabledBackgroundColor: Color = BackgroundColors.secondaryAccent,

    /** 테두리 */
    val borderColor: Color = BorderColors.container,
    val disabledBorderColor: Color = BorderColors.surface,
    val focusedBorderColor: Color = BorderColors.onContainer,
    val errorBorderColor: Color = BorderColors.error,

    /** 텍스트 */
    val placeholderTextColor: Color = ColorRoles.hover,
    val disabledPlaceholderTextColor: Color = ColorRoles.divider,

    val textColor: Color = ColorRoles.highlight,
    val disabledTextColor: Color = ColorRoles.divider,
    private val cursorColor: Color = ColorRoles.disabled,
    private val deleteIconColor: Color = ColorRoles.hover,

    /** 헬프 텍스트 */
    val helpTextColor: Color = ColorRoles.pressed,
    val disabledHelpTextColor: Color = ColorRoles.divider,
    val errorHelpTextColor: Color = ColorRoles.active,
) {
    /**
     * Only Disabled changes the background. Error, Focused, Typing and any other state all use
     * backgroundColor.
     */
    fun getBackgroundColor(state: TextFieldState): Color {
        return when (state) {
            TextFieldState.Disabled -> disabledBackgroundColor
            else -> backgroundColor
        }
    }

    /**
     * There are three special outcomes: Disabled, Error, and a shared focusedBorderColor for
     * Focused and Typing. Any other state falls back to borderColor.
     */
    fun getBorderColor(state: TextFieldState): Color {
        return when(state) {
            TextFieldState.Disabled -> disabledBorderColor
            TextFieldState.Error -> errorBorderColor
            TextFieldState.Focused, TextFieldState.Typing -> focusedBorderColor
            else -> borderColor
        }
    }

    /**
     * The cursor color is the same in every state, so this getter takes no state.
     */
    fun getCursorColor(): Color {
        return cursorColor
    }

    fun getDeleteIconColor(): Color {
        return deleteIconColor
    }

    /**
     * Unlike the border, Focused and Typing leave the help text at helpTextColor. Only Disabled
     * and Error switch it.
     */
    fun getHelpTextColor(state: TextFieldState): Color {
        return when(state) {
            TextFieldState.Disabled -> disabledHelpTextColor
            TextFieldState.Error -> errorHelpTextColor
            else -> helpTextColor
        }
    }

    /**
     * As with the background and text getters, only Disabled changes the placeholder color.
     */
    fun getPlaceholderTextColor(state: TextFieldState): Color {
        return when (state) {
            TextFieldState.Disabled -> disabledPlaceholderTextColor
            else -> placeholderTextColor
        }
    }

    fun getTextColor(state: TextFieldState): Color {
        return when (state) {
            TextFieldState.Disabled -> disabledTextColor
            else -> textColor
        }
    }

    /**
     * Compares all fifteen colors, private ones included, so two instances built from the same
     * arguments are equal. Any field added later has to be added here and in hashCode, or equal
     * instances could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordColors) return false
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
        return true
    }

    /**
     * Folds the same fifteen fields, in the same order as equals, with the usual multiply-by-31
     * step. Int overflow simply wraps, which still gives equal hashes for equal instances.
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
        return result
    }

    /**
     * Prints every color, including the private cursor and delete-icon colors, so two instances
     * can be compared field by field from their string form. The label text reads
     * HDSPasswordColors.
     */
    override fun toString() =
        "HDSPasswordColors(backgroundColor=$backgroundColor, " +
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
            "errorHelpTextColor=$errorHelpTextColor" +
            ")"
}
