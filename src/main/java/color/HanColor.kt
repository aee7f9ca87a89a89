package color

import androidx.compose.ui.graphics.Color

/** Grey tones of the design system's palette. */
object HanColor {
    val gray50 = Color(0xFFF5F5F5)
    val gray100 = Color(0xFFEEEEEE)
}
