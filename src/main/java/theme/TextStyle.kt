package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import typography.TypographyToken
import typography.toTextStyle

/** The Compose text style of a typography [token] in [color]. */
fun textStyle(token: TypographyToken, color: Color = Color.Unspecified): TextStyle = token.toTextStyle(color)
