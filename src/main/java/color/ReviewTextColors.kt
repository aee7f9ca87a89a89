package color

import androidx.compose.ui.graphics.Color
import app.color.ColorPalette

/** Background of a quoted review text in a product list item. */
val reviewTextBackground: Color get() = ColorPalette.gray50()
