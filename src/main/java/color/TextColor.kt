package color

import androidx.compose.ui.graphics.Color
import app.color.ColorRoles

/** Background of a full screen. */
val screenBackground: Color get() = BackgroundColor

/** Text colours: main text and hint text. */
object TextColor {
    val primary: Color get() = ColorRoles.contentPrimary
    val hint: Color get() = ColorRoles.labelSubtle
}
