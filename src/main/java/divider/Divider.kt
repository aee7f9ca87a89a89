package divider

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** THIN is a 1dp line, THICK an 8dp band between sections. */
enum class DividerThickness(val thickness: Dp) {
    THIN(1.dp),
    THICK(8.dp),
}

enum class DividerOrientation { HORIZONTAL, VERTICAL }
