/*
 * Exposes the app.color token groups again under the palette package. Each property is a getter
 * that reads the app.color value on every access, so nothing is copied and a change in app.color
 * shows here. The names match those groups, so the simulator's reflected list follows them.
 */
package palette

import androidx.compose.ui.graphics.Color

/** The colour tokens the colour simulator lists (by reflection over their properties). */
object ColorRoles {
    val textPrimary: Color get() = app.color.ColorRoles.textPrimary
    val textSecondary: Color get() = app.color.ColorRoles.textSecondary
    val highlight: Color get() = app.color.ColorRoles.highlight
    val accent: Color get() = app.color.ColorRoles.accent
    val active: Color get() = app.color.ColorRoles.active
    val disabled: Color get() = app.color.ColorRoles.disabled
    val divider: Color get() = app.color.ColorRoles.divider
}

/**
 * These are background tokens; this disabled reads BackgroundColors and is a separate token from
 * ColorRoles.disabled.
 */
object BackgroundColors {
    val background: Color get() = app.color.BackgroundColors.background
    val primary: Color get() = app.color.BackgroundColors.primary
    val primaryAccent: Color get() = app.color.BackgroundColors.primaryAccent
    val secondaryAccent: Color get() = app.color.BackgroundColors.secondaryAccent
    val tertiaryAccent: Color get() = app.color.BackgroundColors.tertiaryAccent
    val card: Color get() = app.color.BackgroundColors.card
    val disabled: Color get() = app.color.BackgroundColors.disabled
}

/**
 * The error border comes from the border group, not from ColorRoles.
 */
object BorderColors {
    val container: Color get() = app.color.BorderColors.container
    val onContainer: Color get() = app.color.BorderColors.onContainer
    val surface: Color get() = app.color.BorderColors.surface
    val indicator: Color get() = app.color.BorderColors.indicator
    val error: Color get() = app.color.BorderColors.error
}

object OpacityBackgroundColors {
    val dimmed: Color get() = app.color.OpacityBackgroundColors.dimmed
    val scrim: Color get() = app.color.OpacityBackgroundColors.scrim
}
