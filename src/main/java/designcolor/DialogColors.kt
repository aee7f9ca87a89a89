package designcolor

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette
import app.color.ColorRoles
import app.color.OpacityBackgroundColors

/** The dim behind a dialog. */
object OverlayColor {
    val dim: Color get() = OpacityBackgroundColors.dimmed
}

/** Text colours of a dialog. */
object TextColor {
    val primary: Color get() = ColorRoles.textPrimary
}

/** A dialog's white surface. */
val kColorRefWhite: Color get() = ColorPalette.white
