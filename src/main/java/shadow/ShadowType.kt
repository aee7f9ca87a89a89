package shadow

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Drop shadows of the design system: colour, blur and vertical offset. */
enum class ShadowType(val color: Color, val blur: Dp, val offsetY: Dp) {
    CARD(Color(0x1F000000), 8.dp, 2.dp)
}
