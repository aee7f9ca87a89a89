package designsystem

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kr.co.dralero.valrazo.R
import typography.TypographyToken
import typography.TypographyTokens
import typography.toTextStyle

/** The picture shown where a photo can't be had. */
object ImagePlaceholder {
    val resId: Int get() = R.drawable.ic_placeholder
}

/** The typography the review photo section names. */
object TextStyles {
    val short = TypographyTokens.label
    val title = TypographyTokens.titleSmall
    val body = TypographyTokens.body
    val label = TypographyTokens.caption
    val headline = TypographyTokens.titleMedium
}

/** The Compose text style of this token in [color]. */
fun TypographyToken.copy(color: Color): TextStyle = toTextStyle(color)
