package tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import typography.TypographyToken
import typography.TypographyTokens
import typography.toTextStyle

/** The typography tokens the review recommendation names. */
object HdsTypoTokens {
    val subtitle1Bold = TypographyTokens.titleSmall
    val label2Medium = TypographyTokens.label
}

/** The Compose text style of [token] in [color]. */
fun toTextStyle(token: TypographyToken, color: Color): TextStyle = token.toTextStyle(color)
