/*
 * Maps each ButtonSize to dimensions and typography through private when-functions. Several
 * internal classes expose those values under different method names for solid, line and container
 * text buttons. Because all these classes read the same functions, editing one value changes every
 * button style. Each when lists every size without an else, so adding a ButtonSize fails to
 * compile until each function covers it. ButtonColors chooses text colours from state and priority
 * over a fixed background.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.color.BackgroundColors
import app.color.ColorPalette
import app.color.ColorRoles
import buttonmodel.ButtonSize
import buttonmodel.ActionButtonState
import buttonmodel.ButtonVariant
import typography.FontWeight
import typography.TypographyToken

/** Heights of the action buttons by size; the other dimensions follow from the height. */
private fun buttonHeight(size: ButtonSize): Dp = when (size) {
    // Example: M gives a 44dp height, an 8dp radius, 16dp padding and a 20dp icon.
    ButtonSize.XS -> 24.dp
    ButtonSize.S -> 32.dp
    ButtonSize.M -> 44.dp
    ButtonSize.L -> 48.dp
    ButtonSize.XL -> 52.dp
}

/**
 * XS and S share the 4dp radius, and the three larger sizes share 8dp.
 */
private fun buttonRadius(size: ButtonSize): Dp = when (size) {
    ButtonSize.XS, ButtonSize.S -> 4.dp
    ButtonSize.M, ButtonSize.L, ButtonSize.XL -> 8.dp
}

/**
 * Padding grows from 8dp at XS to 12dp at S, then stays at 16dp from M upward.
 */
private fun buttonPadding(size: ButtonSize): Dp = when (size) {
    ButtonSize.XS -> 8.dp
    ButtonSize.S -> 12.dp
    ButtonSize.M, ButtonSize.L, ButtonSize.XL -> 16.dp
}

private fun buttonIconSize(size: ButtonSize): Dp = when (size) {
    ButtonSize.XS, ButtonSize.S -> 16.dp
    ButtonSize.M, ButtonSize.L, ButtonSize.XL -> 20.dp
}

/** The spinner is drawn inside the icon box, inset by this padding. */
private fun buttonLoadingPadding(size: ButtonSize): Dp = when (size) {
    // The small sizes pair a 16dp icon box with a 2dp inset and a 1.5dp stroke. The larger sizes
    // pair 20dp with 3dp and 2dp.
    ButtonSize.XS, ButtonSize.S -> 2.dp
    ButtonSize.M, ButtonSize.L, ButtonSize.XL -> 3.dp
}

private fun buttonLoadingStroke(size: ButtonSize): Dp = when (size) {
    ButtonSize.XS, ButtonSize.S -> 1.5.dp
    ButtonSize.M, ButtonSize.L, ButtonSize.XL -> 2.dp
}

private fun buttonTypography(size: ButtonSize): TypographyToken = when (size) {
    // The weight switches from MEDIUM to BOLD at M. L and XL share one token. Each call builds a
    // new TypographyToken.
    ButtonSize.XS -> TypographyToken(fontSize = 12, fontWeight = FontWeight.MEDIUM, lineHeight = 16)
    ButtonSize.S -> TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 18)
    ButtonSize.M -> TypographyToken(fontSize = 14, fontWeight = FontWeight.BOLD, lineHeight = 20)
    ButtonSize.L, ButtonSize.XL -> TypographyToken(fontSize = 16, fontWeight = FontWeight.BOLD, lineHeight = 24)
}

internal class SolidButtonSizes {
    fun height(size: ButtonSize): Dp = buttonHeight(size)
    fun cornerRadius(size: ButtonSize): Dp = buttonRadius(size)
    fun horizontalPadding(size: ButtonSize): Dp = buttonPadding(size)
    /**
     * The spacing is 4dp for every size, so it takes no size argument.
     */
    fun contentSpacing(): Dp = 4.dp
    fun iconSize(size: ButtonSize): Dp = buttonIconSize(size)
    fun loadingPadding(size: ButtonSize): Dp = buttonLoadingPadding(size)
    fun loadingStrokeWidth(size: ButtonSize): Dp = buttonLoadingStroke(size)
}

internal class SolidButtonTypographies {
    fun typography(size: ButtonSize): TypographyToken = buttonTypography(size)
}

/**
 * These are the same values as the solid button under get-prefixed names. Here the loading values
 * are called indicator values, and a fixed 1dp border width is added.
 */
internal class LineButtonSizes {
    fun getHeight(size: ButtonSize): Dp = buttonHeight(size)
    fun getCornerRadius(size: ButtonSize): Dp = buttonRadius(size)
    fun getBorderWidth(): Dp = 1.dp
    fun getHorizontalPadding(size: ButtonSize): Dp = buttonPadding(size)
    fun getContentSpacing(): Dp = 4.dp
    fun getIconSize(size: ButtonSize): Dp = buttonIconSize(size)
    fun getIndicatorPadding(size: ButtonSize): Dp = buttonLoadingPadding(size)
    fun getIndicatorStrokeWidth(size: ButtonSize): Dp = buttonLoadingStroke(size)
}

internal class LineButtonTypographies {
    fun getTypography(size: ButtonSize): TypographyToken = buttonTypography(size)
}

/** Sizes of the container text buttons (ButtonSpec is the size). */
internal class ButtonSizes {
    /**
     * This is a property rather than a function, but it is the same 4dp as the other spacing.
     */
    val contentSpacing: Dp = 4.dp
    fun heightForSize(size: ButtonSize): Dp = buttonHeight(size)
    fun cornerRadiusForSize(size: ButtonSize): Dp = buttonRadius(size)
    fun horizontalPaddingForSize(size: ButtonSize): Dp = buttonPadding(size)
    fun iconSizeTextButtonForSize(size: ButtonSize): Dp = buttonIconSize(size)
    fun loadingPaddingForSize(size: ButtonSize): Dp = buttonLoadingPadding(size)
    fun loadingStrokeWidthForSize(size: ButtonSize): Dp = buttonLoadingStroke(size)
}

internal class ContainerTextButtonTypographies {
    fun typographyForSize(size: ButtonSize): TypographyToken = buttonTypography(size)
}

/** Colours of the text buttons: no container, the text carries the emphasis. */
internal class ButtonColors(
    private val backgroundColor: Color = Color.Transparent,
    private val primaryTextColor: Color = ColorRoles.highlight,
    private val secondaryTextColor: Color = ColorRoles.pressed,
    private val disabledTextColor: Color = ColorRoles.divider,
) {
    /**
     * Priority and state are ignored, and the single stored background is returned, which is
     * transparent by default.
     */
    fun backgroundColor(priority: ButtonVariant, state: ActionButtonState): Color = backgroundColor

    /**
     * Disabled is checked first, so a disabled Primary button gets the divider colour. Any other
     * state picks the colour by priority.
     */
    fun textColor(priority: ButtonVariant, state: ActionButtonState): Color = when (state) {
        ActionButtonState.Disabled -> disabledTextColor
        else -> when (priority) {
            ButtonVariant.Primary -> primaryTextColor
            ButtonVariant.Secondary -> secondaryTextColor
        }
    }

    /**
     * The icon always takes the text colour for the same priority and state.
     */
    fun iconColor(priority: ButtonVariant, state: ActionButtonState): Color = textColor(priority, state)
}
