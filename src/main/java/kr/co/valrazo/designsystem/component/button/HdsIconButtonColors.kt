/*
 * Holds the icon button palette as 27 colors, one for each mix of button type, role (background,
 * border or tint) and condition (disabled, secondary or primary). The three lookups share one
 * rule: branch on type, return the disabled color if state is Disabled, else the secondary color
 * if priority is Secondary, else the primary color. HDSIconButton builds a default instance and
 * calls all three lookups each time it composes.
 */
package kr.co.valrazo.designsystem.component.button

import androidx.compose.ui.graphics.Color
import buttonmodel.ActionButtonState as ButtonState
import buttonmodel.ButtonVariant as ButtonStyle
import buttonmodel.ButtonType
import app.color.BackgroundColors
import app.color.BorderColors
import app.color.ColorPalette

/**
 * Defaults are evaluated when an instance is built, so the ColorPalette calls run on every
 * construction. The solid and container border defaults refer to the matching background
 * parameter. Passing a new solidPrimaryBackgroundColor to the constructor therefore moves
 * solidPrimaryBorderColor too. copy() passes the existing border value instead, so copying with a
 * new background keeps the old border. With the defaults, container buttons have a transparent
 * fill and border and show only the tinted icon.
 */
data class HdsIconButtonColors(
    val solidPrimaryBackgroundColor: Color = BackgroundColors.background,
    val solidSecondaryBackgroundColor: Color = BackgroundColors.outline,
    val solidDisabledBackgroundColor: Color = BackgroundColors.primaryAccent,
    val solidPrimaryBorderColor: Color = solidPrimaryBackgroundColor,
    val solidSecondaryBorderColor: Color = solidSecondaryBackgroundColor,
    val solidDisabledBorderColor: Color = solidDisabledBackgroundColor,
    val solidPrimaryTintColor: Color = ColorPalette.inverse(),
    val solidSecondaryTintColor: Color = ColorPalette.inverseSecondary(),
    val solidDisabledTintColor: Color = ColorPalette.inverse(),

    val linePrimaryBackgroundColor: Color = ColorPalette.inverse(),
    val lineSecondaryBackgroundColor: Color = ColorPalette.inverse(),
    val lineDisabledBackgroundColor: Color = BackgroundColors.secondaryAccent,
    val linePrimaryBorderColor: Color = BorderColors.onSurface,
    val lineSecondaryBorderColor: Color = BorderColors.container,
    val lineDisabledBorderColor: Color = BorderColors.surface,
    val linePrimaryTintColor: Color = ColorPalette.contentPrimary(),
    val lineSecondaryTintColor: Color = ColorPalette.contentSecondary(),
    val lineDisabledTintColor: Color = ColorPalette.contentDisabled(),

    val containerPrimaryBackgroundColor: Color = Color.Transparent,
    val containerSecondaryBackgroundColor: Color = Color.Transparent,
    val containerDisabledBackgroundColor: Color = Color.Transparent,
    val containerPrimaryBorderColor: Color = containerPrimaryBackgroundColor,
    val containerSecondaryBorderColor: Color = containerSecondaryBackgroundColor,
    val containerDisabledBorderColor: Color = containerDisabledBackgroundColor,
    val containerPrimaryTintColor: Color = ColorPalette.contentPrimary(),
    val containerSecondaryTintColor: Color = ColorPalette.contentSecondary(),
    val containerDisabledTintColor: Color = ColorPalette.contentDisabled(),
) {
    // This when is used as an expression and has no else, so it compiles only while these three
    // branches cover every ButtonType. A new type must be added here and in the other two lookups.
    // Disabled takes precedence over priority. For example, SolidButton with Secondary and
    // Disabled returns solidDisabledBackgroundColor, not solidSecondaryBackgroundColor.
    fun backgroundColor(type: ButtonType, priority: ButtonStyle, state: ButtonState) =
        when (type) {
            ButtonType.SolidButton -> when {
                state == ButtonState.Disabled -> solidDisabledBackgroundColor
                // Any priority other than Secondary falls through to the primary color.
                priority == ButtonStyle.Secondary -> solidSecondaryBackgroundColor
                else -> solidPrimaryBackgroundColor
            }

            ButtonType.LineButton -> when {
                state == ButtonState.Disabled -> lineDisabledBackgroundColor
                priority == ButtonStyle.Secondary -> lineSecondaryBackgroundColor
                else -> linePrimaryBackgroundColor
            }

            // All three container defaults are transparent, so these branches return the same
            // background unless a caller overrides them.
            ButtonType.ContainerIconButton -> when {
                state == ButtonState.Disabled -> containerDisabledBackgroundColor
                priority == ButtonStyle.Secondary -> containerSecondaryBackgroundColor
                else -> containerPrimaryBackgroundColor
            }
        }

    // Follows backgroundColor branch for branch. For solid and container types the default border
    // equals the background, so the 1 dp outline drawn by the button blends in unless a separate
    // border color is given.
    fun borderColor(type: ButtonType, priority: ButtonStyle, state: ButtonState) =
        when (type) {
            ButtonType.SolidButton -> when {
                state == ButtonState.Disabled -> solidDisabledBorderColor
                priority == ButtonStyle.Secondary -> solidSecondaryBorderColor
                else -> solidPrimaryBorderColor
            }

            ButtonType.LineButton -> when {
                state == ButtonState.Disabled -> lineDisabledBorderColor
                priority == ButtonStyle.Secondary -> lineSecondaryBorderColor
                else -> linePrimaryBorderColor
            }

            ButtonType.ContainerIconButton -> when {
                state == ButtonState.Disabled -> containerDisabledBorderColor
                priority == ButtonStyle.Secondary -> containerSecondaryBorderColor
                else -> containerPrimaryBorderColor
            }
        }

    // Uses the same precedence as the other lookups, and the result becomes the icon's tint
    // filter. With the defaults, a disabled solid button tints with ColorPalette.inverse(), the
    // same as a primary one, while its background changes to primaryAccent.
    fun tintColor(type: ButtonType, priority: ButtonStyle, state: ButtonState) =
        when (type) {
            ButtonType.SolidButton -> when {
                state == ButtonState.Disabled -> solidDisabledTintColor
                priority == ButtonStyle.Secondary -> solidSecondaryTintColor
                else -> solidPrimaryTintColor
            }

            ButtonType.LineButton -> when {
                state == ButtonState.Disabled -> lineDisabledTintColor
                priority == ButtonStyle.Secondary -> lineSecondaryTintColor
                else -> linePrimaryTintColor
            }

            ButtonType.ContainerIconButton -> when {
                state == ButtonState.Disabled -> containerDisabledTintColor
                priority == ButtonStyle.Secondary -> containerSecondaryTintColor
                else -> containerPrimaryTintColor
            }
        }

    // Replaces the generated data class text with all 27 fields in declaration order under the
    // label HDSIconButtonColors. equals, hashCode and copy are still generated, so a new field
    // must also be added here by hand.
    override fun toString(): String =
        "HDSIconButtonColors(" +
            "solidPrimaryBackgroundColor=${solidPrimaryBackgroundColor}, " +
            "solidSecondaryBackgroundColor=${solidSecondaryBackgroundColor}, " +
            "solidDisabledBackgroundColor=${solidDisabledBackgroundColor}, " +
            "solidPrimaryBorderColor=${solidPrimaryBorderColor}, " +
            "solidSecondaryBorderColor=${solidSecondaryBorderColor}, " +
            "solidDisabledBorderColor=${solidDisabledBorderColor}, " +
            "solidPrimaryTintColor=${solidPrimaryTintColor}, " +
            "solidSecondaryTintColor=${solidSecondaryTintColor}, " +
            "solidDisabledTintColor=${solidDisabledTintColor}, " +
            "linePrimaryBackgroundColor=${linePrimaryBackgroundColor}, " +
            "lineSecondaryBackgroundColor=${lineSecondaryBackgroundColor}, " +
            "lineDisabledBackgroundColor=${lineDisabledBackgroundColor}, " +
            "linePrimaryBorderColor=${linePrimaryBorderColor}, " +
            "lineSecondaryBorderColor=${lineSecondaryBorderColor}, " +
            "lineDisabledBorderColor=${lineDisabledBorderColor}, " +
            "linePrimaryTintColor=${linePrimaryTintColor}, " +
            "lineSecondaryTintColor=${lineSecondaryTintColor}, " +
            "lineDisabledTintColor=${lineDisabledTintColor}, " +
            "containerPrimaryBackgroundColor=${containerPrimaryBackgroundColor}, " +
            "containerSecondaryBackgroundColor=${containerSecondaryBackgroundColor}, " +
            "containerDisabledBackgroundColor=${containerDisabledBackgroundColor}, " +
            "containerPrimaryBorderColor=${containerPrimaryBorderColor}, " +
            "containerSecondaryBorderColor=${containerSecondaryBorderColor}, " +
            "containerDisabledBorderColor=${containerDisabledBorderColor}, " +
            "containerPrimaryTintColor=${containerPrimaryTintColor}, " +
            "containerSecondaryTintColor=${containerSecondaryTintColor}, " +
            "containerDisabledTintColor=${containerDisabledTintColor}" +
            ")"
}
