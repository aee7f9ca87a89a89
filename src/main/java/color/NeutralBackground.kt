package color

import androidx.compose.ui.graphics.Color
import app.color.BackgroundColors

/** The neutral box behind a guide (the review point guide). */
val neutralBackground: Color get() = BackgroundColors.SecondaryAccent
