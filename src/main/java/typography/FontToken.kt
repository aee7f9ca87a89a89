package typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The type of text fields (input and hint) and of labels. */
object FontToken {
    val input: TypographyToken get() = TypographyTokens.body
    val hint: TypographyToken get() = TypographyTokens.body
    val label: TypographyToken get() = TypographyTokens.label
}

/** The Compose text style of [token] in [color]. */
fun designTextStyle(token: TypographyToken, color: Color): TextStyle = token.toTextStyle(color)
