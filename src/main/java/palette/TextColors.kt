package palette

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** Text colours of the design system. */
object TextColors {
    val primary: Color get() = ColorRoles.textPrimary
    val highlight: Color get() = ColorRoles.textHighlight
    val secondary: Color get() = ColorRoles.textSecondary
    val selected: Color get() = ColorRoles.textHighlight
    val normal: Color get() = ColorRoles.textPrimary
}

/** The tint of line icons. */
val iconTint: Color get() = ColorRoles.textSecondary
