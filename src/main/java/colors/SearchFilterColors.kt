package colors

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** Line colours of the design system. */
object LineColors {
    val divider: Color get() = ColorRoles.divider
}

/** Behind the brand filter's sub-tabs. */
val TabBackground: Color = Color.White

/** Text colours of the design system. */
object TextColors {
    val primary: Color get() = ColorRoles.textPrimary
    val secondary: Color get() = ColorRoles.textSecondary
    val disabled: Color get() = ColorRoles.disabled
}
