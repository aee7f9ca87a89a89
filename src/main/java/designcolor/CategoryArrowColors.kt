package designcolor

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** The arrow of an open category row. */
val ExpandedArrowColor: Color get() = ColorRoles.textPrimary

/** The arrow of a closed category row. */
val CollapsedArrowColor: Color get() = ColorRoles.textSecondary

/** Text colours of the design system. */
object HdsTextColor {
    val primary: Color get() = ColorRoles.textPrimary
}
