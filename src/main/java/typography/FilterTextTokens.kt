package typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** Font weights as the filter sheet names them. */
enum class FontWeightToken(val fontWeight: androidx.compose.ui.text.font.FontWeight) {
    REGULAR(FontWeight.REGULAR.weight),
}

fun TypographyToken.generateTextStyle(color: Color = Color.Unspecified): TextStyle = toTextStyle(color)
