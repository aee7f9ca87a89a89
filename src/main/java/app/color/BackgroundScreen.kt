package app.color

import androidx.compose.ui.graphics.Color

/** The background of a whole screen. */
val backgroundScreen: Color get() = ColorPalette.backgroundColor()
