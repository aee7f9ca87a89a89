package colors

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** Text colours of the design system: primary and secondary text. */
object HDSTextColor {
    val primary: Color get() = ColorRoles.textPrimary
    val secondary: Color get() = ColorRoles.textSecondary
}

/** The colour of primary icons: that of primary text. */
val iconPrimary: Color get() = ColorRoles.textPrimary
