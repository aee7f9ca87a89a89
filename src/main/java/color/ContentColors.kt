package color

import androidx.compose.ui.graphics.Color

/** Colours of the app's screens (text, lines, backgrounds). */
val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)
val TextPrimary = Color(0xFF222222)
val TextSecondary = Color(0xFF666666)
val LineGray = Color(0xFFE5E5E5)
val BackgroundGray = Color(0xFFF5F5F5)

/** Text colours by emphasis. */
object ContentColors {
    val primary = TextPrimary
    val secondary = TextSecondary
    val tertiary = Color(0xFF999999)
}
