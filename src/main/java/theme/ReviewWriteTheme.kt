package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import icon.IconPainterSource
import kr.co.dralero.valrazo.R
import typography.FontWeight
import typography.TypographyToken
import typography.toTextStyle

/** The typography the review rating bar names. */
object AppTypography {
    val h12Bold = TypographyToken(fontSize = 16, fontWeight = FontWeight.BOLD, lineHeight = 24)
    val h10Bold = TypographyToken(fontSize = 13, fontWeight = FontWeight.BOLD, lineHeight = 19)
    val requiredMark = TypographyToken(fontSize = 13, fontWeight = FontWeight.MEDIUM, lineHeight = 19)
}

/** The icons the review rating bar names. */
object AppIcons {
    object Rating {
        val Score: IconPainterSource = IconPainterSource(R.drawable.ic_star_fill)
    }
}

/** The Compose text style of [token] in [color]. */
fun textStyleOf(token: TypographyToken, color: Color): TextStyle = token.toTextStyle(color)

/** The typography the review product search names. */
object TextStyles {
    val title = typography.TypographyTokens.titleSmall
    val emphasis = typography.TypographyTokens.bodyBold
    val placeholder = typography.TypographyTokens.body
    val caption = typography.TypographyTokens.caption
    val short = typography.TypographyTokens.label
    val body = typography.TypographyTokens.body
    val label = typography.TypographyTokens.caption
    val headline = typography.TypographyTokens.titleMedium
}

/** The Compose text style of this token in [color]. */
fun TypographyToken.textStyle(color: Color): TextStyle = toTextStyle(color)

/** What a product image shows while it loads or when it can't be had. */
object ProductImageDefaults {
    fun placeholder(): Int = R.drawable.ic_placeholder
}
