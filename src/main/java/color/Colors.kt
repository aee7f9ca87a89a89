package color

import androidx.compose.ui.graphics.Color
import app.color.BorderColors
import app.color.ColorPalette
import app.color.ColorRoles

/** Tint of the icons next to titles. */
val iconTint: Color get() = ColorRoles.highlight

/** Page background of the simulator's input screens. */
val BackgroundColor: Color get() = ColorPalette.white

val BorderColor: Color get() = BorderColors.container

/** Background of a text field that is not disabled. */
val BaseBackgroundColor: Color get() = ColorPalette.white
