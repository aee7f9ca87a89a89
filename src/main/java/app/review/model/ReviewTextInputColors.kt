/*
 * Supplies the colors a review text input draws with, each held as a constructor property whose
 * default comes from the app's shared color objects. The composable accessors choose one color
 * from the input's state. Every accessor that depends on state tests enabled first, so a disabled
 * input takes its disabled color whatever its error, focus or filled state. Equality, hash and
 * string form are written out over all 22 properties, so two separately built instances with the
 * same colors compare equal.
 */
package app.review.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import kr.co.valrazo.designsystem.component.textfield.TextInputLabelColors

/**
 * Every property is read-only, so an instance's colors are fixed once it is built; a caller passes
 * only the colors it wants to change and keeps the defaults for the rest.
 */
class ReviewTextInputColors(
    val labelColors: TextInputLabelColors = TextInputLabelColors(),
    val backgroundColor: Color = ColorPalette.Background,
    val disabledBackgroundColor: Color = BackgroundColors.SecondaryAccent,
    val focusedBorderColor: Color = BorderColors.OnContainer,
    val unfocusedBorderColor: Color = BorderColors.Container,
    val errorBorderColor: Color = ColorRoles.Active,
    val disabledBorderColor: Color = BorderColors.Surface,
    val textColor: Color = ColorRoles.Highlight,
    val disabledTextColor: Color = ColorRoles.Divider,
    val cursorColor: Color = ColorRoles.Focus,
    val trailingIconColor: Color = ColorRoles.Hover,
    val placeholderColor: Color = ColorRoles.Hover,
    val disabledPlaceholderColor: Color = ColorRoles.Divider,
    val helpTextColor: Color = ColorRoles.Pressed,
    val disabledHelpTextColor: Color = ColorRoles.Divider,
    val errorHelpTextColor: Color = ColorRoles.Active,
    val characterCounterTextColor: Color = ColorRoles.Pressed,
    val disabledCharacterCounterTextColor: Color = ColorRoles.Divider,
    val errorCharacterCounterTextColor: Color = ColorRoles.Active,
    val filledCharacterCounterTextColor: Color = ColorRoles.Highlight,
    val characterCounterMaxTextColor: Color = ColorRoles.Pressed,
    val disabledCharacterMaxCounterTextColor: Color = ColorRoles.Divider,
) {

    /**
     * The background depends only on enabled; focus and error do not change it, and only the
     * border shows those states.
     */
    @Composable
    fun backgroundColor(enabled: Boolean): Color {
        return if (enabled) {
            backgroundColor
        } else {
            disabledBackgroundColor
        }
    }

    @Composable
    fun borderColor(enabled: Boolean, isError: Boolean, isFocused: Boolean): Color {
        // Error outranks focus: with enabled true, isError true and isFocused true the result is
        // errorBorderColor, and focus changes the color only while there is no error. The first
        // true branch wins, so reordering these branches changes the result.
        return when {
            enabled.not() -> disabledBorderColor
            isError.not() && isFocused -> focusedBorderColor
            isError.not() -> unfocusedBorderColor
            else -> errorBorderColor
        }
    }

    /**
     * Returns the stored cursor color whatever the input's state; unlike the other accessors, it
     * takes no arguments.
     */
    @Composable
    fun cursorColor(): Color {
        return cursorColor
    }

    @Composable
    fun textColor(enabled: Boolean): Color {
        return if (enabled) {
            textColor
        } else {
            disabledTextColor
        }
    }

    @Composable
    fun placeholderColor(enabled: Boolean): Color {
        return if (enabled) {
            placeholderColor
        } else {
            disabledPlaceholderColor
        }
    }

    /**
     * Picks the help text color with disabled first, then error, then the normal color; for
     * example, enabled false with isError true yields disabledHelpTextColor.
     */
    @Composable
    fun helpTexColor(enabled: Boolean, isError: Boolean): Color {
        return when {
            enabled.not() -> disabledHelpTextColor
            isError -> errorHelpTextColor
            else -> helpTextColor
        }
    }

    @Composable
    fun characterCounterTextColor(
        enabled: Boolean,
        isError: Boolean,
        isFilled: Boolean,
    ): Color {
        // Four states are tested in the order disabled, error, filled, default. An enabled counter
        // with isError true and isFilled true shows errorCharacterCounterTextColor, and the filled
        // color appears only when there is no error.
        return when {
            enabled.not() -> disabledCharacterCounterTextColor
            isError -> errorCharacterCounterTextColor
            isFilled -> filledCharacterCounterTextColor
            else -> characterCounterTextColor
        }
    }

    /**
     * Colors the maximum part of the counter, and only enabled versus disabled matters; error and
     * filled state are ignored.
     */
    @Composable
    fun characterCounterMaxTextColor(enabled: Boolean): Color {
        return if (enabled) {
            characterCounterMaxTextColor
        } else {
            disabledCharacterMaxCounterTextColor
        }
    }

    /**
     * Compares every constructor property one by one. A property added to the constructor must
     * also be added here, in hashCode and in toString, or instances that differ only in it will be
     * treated as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewTextInputColors) return false

        if (labelColors != other.labelColors) return false
        if (backgroundColor != other.backgroundColor) return false
        if (disabledBackgroundColor != other.disabledBackgroundColor) return false
        if (focusedBorderColor != other.focusedBorderColor) return false
        if (unfocusedBorderColor != other.unfocusedBorderColor) return false
        if (errorBorderColor != other.errorBorderColor) return false
        if (disabledBorderColor != other.disabledBorderColor) return false
        if (textColor != other.textColor) return false
        if (disabledTextColor != other.disabledTextColor) return false
        if (cursorColor != other.cursorColor) return false
        if (trailingIconColor != other.trailingIconColor) return false
        if (placeholderColor != other.placeholderColor) return false
        if (disabledPlaceholderColor != other.disabledPlaceholderColor) return false
        if (helpTextColor != other.helpTextColor) return false
        if (disabledHelpTextColor != other.disabledHelpTextColor) return false
        if (errorHelpTextColor != other.errorHelpTextColor) return false
        if (characterCounterTextColor != other.characterCounterTextColor) return false
        if (disabledCharacterCounterTextColor != other.disabledCharacterCounterTextColor) return false
        if (errorCharacterCounterTextColor != other.errorCharacterCounterTextColor) return false
        if (filledCharacterCounterTextColor != other.filledCharacterCounterTextColor) return false
        if (characterCounterMaxTextColor != other.characterCounterMaxTextColor) return false
        if (disabledCharacterMaxCounterTextColor != other.disabledCharacterMaxCounterTextColor) {
            return false
        }

        return true
    }

    /**
     * Folds the same 22 properties as equals, multiplying the running value by 31 before each
     * addition, so equal instances always get equal hashes; reordering the lines changes the hash
     * values but not equality.
     */
    override fun hashCode(): Int {
        var result = labelColors.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + disabledBackgroundColor.hashCode()
        result = 31 * result + focusedBorderColor.hashCode()
        result = 31 * result + unfocusedBorderColor.hashCode()
        result = 31 * result + errorBorderColor.hashCode()
        result = 31 * result + disabledBorderColor.hashCode()
        result = 31 * result + textColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        result = 31 * result + cursorColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        result = 31 * result + placeholderColor.hashCode()
        result = 31 * result + disabledPlaceholderColor.hashCode()
        result = 31 * result + helpTextColor.hashCode()
        result = 31 * result + disabledHelpTextColor.hashCode()
        result = 31 * result + errorHelpTextColor.hashCode()
        result = 31 * result + characterCounterTextColor.hashCode()
        result = 31 * result + disabledCharacterCounterTextColor.hashCode()
        result = 31 * result + errorCharacterCounterTextColor.hashCode()
        result = 31 * result + filledCharacterCounterTextColor.hashCode()
        result = 31 * result + characterCounterMaxTextColor.hashCode()
        result = 31 * result + disabledCharacterMaxCounterTextColor.hashCode()
        return result
    }

    /**
     * Lists all properties by name in constructor order, using each value's own string form.
     */
    override fun toString(): String {
        return "ReviewTextInputColors(" +
                "labelColors=$labelColors, " +
                "backgroundColor=$backgroundColor, " +
                "disabledBackgroundColor=$disabledBackgroundColor, " +
                "focusedBorderColor=$focusedBorderColor, " +
                "unfocusedBorderColor=$unfocusedBorderColor, " +
                "errorBorderColor=$errorBorderColor, " +
                "disabledBorderColor=$disabledBorderColor, " +
                "textColor=$textColor, " +
                "disabledTextColor=$disabledTextColor, " +
                "cursorColor=$cursorColor, " +
                "trailingIconColor=$trailingIconColor, " +
                "placeholderColor=$placeholderColor, " +
                "disabledPlaceholderColor=$disabledPlaceholderColor, " +
                "helpTextColor=$helpTextColor, " +
                "disabledHelpTextColor=$disabledHelpTextColor, " +
                "errorHelpTextColor=$errorHelpTextColor, " +
                "characterCounterTextColor=$characterCounterTextColor, " +
                "disabledCharacterCounterTextColor=$disabledCharacterCounterTextColor, " +
                "errorCharacterCounterTextColor=$errorCharacterCounterTextColor, " +
                "filledCharacterCounterTextColor=$filledCharacterCounterTextColor, " +
                "characterCounterMaxTextColor=$characterCounterMaxTextColor, " +
                "disabledCharacterMaxCounterTextColor=$disabledCharacterMaxCounterTextColor" +
                ")"
    }
}
