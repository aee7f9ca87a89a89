package theme

import androidx.compose.ui.graphics.Color
import palette.PrimaryColor

/** The primary colour's tone 90: the mark of a required field. */
val primary90: Color get() = PrimaryColor
