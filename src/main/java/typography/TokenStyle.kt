package typography

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The Compose text style of [token] in [color]. */
fun style(token: TypographyToken, color: Color): TextStyle = token.toTextStyle(color)

/** The Compose text style of [token] in [color]. */
fun typographyStyle(token: TypographyToken, color: Color): TextStyle = token.toTextStyle(color)

/** Named styles of the brand-input dialog. */
object HdsTypography {
    val title: TypographyToken = TypographyTokens.bodyBold
}
