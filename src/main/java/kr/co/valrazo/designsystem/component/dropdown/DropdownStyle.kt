/*
 * Maps the dropdown field's FieldState to its fill, border, text, icon and helper-text colours.
 * DropdownField wraps HDSDropdown and turns enabled = false into the DISABLED state before the
 * state reaches it.
 */
package kr.co.valrazo.designsystem.component.dropdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles
import textfieldmodel.FieldState
import textfieldmodel.HelpTextType
import textfieldmodel.TitleType
import typography.FontFamilies

/** Colours of the dropdown field by state; an empty field shows its placeholder colour. */
class DropdownColors {
    /**
     * Disabled fields get the light accent background, and every other state gets the plain
     * background.
     */
    fun fillColor(state: FieldState): Color =
        if (state == FieldState.DISABLED) BackgroundColors.secondaryAccent else ColorPalette.background

    /**
     * Focus and error each get their own border, while enabled and selected share the container
     * border.
     */
    fun borderColor(state: FieldState): Color = when (state) {
        FieldState.FOCUSED -> BorderColors.onContainer
        FieldState.ERROR -> BorderColors.error
        FieldState.DISABLED -> BorderColors.surface
        FieldState.ENABLED, FieldState.SELECTED -> BorderColors.container
    }

    /**
     * Disabled is checked first, so a disabled empty field shows the disabled colour, not the
     * placeholder one.
     */
    fun textColor(state: FieldState, text: String): Color = when {
        state == FieldState.DISABLED -> ColorRoles.divider
        text.isEmpty() -> ColorRoles.hover
        else -> ColorRoles.highlight
    }

    fun iconColor(state: FieldState): Color =
        if (state == FieldState.DISABLED) ColorRoles.divider else ColorRoles.highlight

    /**
     * Error help text takes the active colour; every state other than ERROR and DISABLED shares
     * the pressed colour.
     */
    fun helperTextColor(state: FieldState): Color = when (state) {
        FieldState.ERROR -> ColorRoles.active
        FieldState.DISABLED -> ColorRoles.divider
        else -> ColorRoles.pressed
    }
}

/** Font families of the dropdown's texts. */
class DropdownFontFamilies {
    /**
     * Resolved once, when the object is built.
     */
    val helpText: FontFamily = FontFamilies.Default.fontFamily()
}

/**
 * The dropdown field alone (no sheet). [isCloseable] draws the fold (down) arrow; a disabled
 * field shows the DISABLED state.
 */
@Composable
fun DropdownField(
    text: String,
    state: FieldState,
    modifier: Modifier = Modifier,
    title: TitleType = TitleType.None,
    enabled: Boolean = true,
    placeholder: String = "",
    isCloseable: Boolean = true,
    helpText: HelpTextType = HelpTextType.None,
    onClick: () -> Unit = {},
) {
    // enabled = false replaces whatever state was passed with DISABLED, even ERROR or FOCUSED;
    // isCloseable is passed on as fold.
    HDSDropdown(
        text = text,
        state = if (enabled) state else FieldState.DISABLED,
        modifier = modifier,
        title = title,
        placeholder = placeholder,
        fold = isCloseable,
        helpText = helpText,
        onClick = onClick,
    )
}
