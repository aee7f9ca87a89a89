package designtoken

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import typography.TypographyTokens

/** The type scale's steps by the names the review screens use. */
object TypographyToken {
    val title: typography.TypographyToken = TypographyTokens.titleSmall
    val caption: typography.TypographyToken = TypographyTokens.caption
    val captionSmall: typography.TypographyToken = TypographyTokens.labelXSmall
}

/** The [token]'s text style in [color]. */
fun textStyleOf(token: typography.TypographyToken, color: Color): TextStyle = typography.textStyleOf(token, color)

/** The drawable a thumbnail shows while its image loads. */
object ThumbnailFallbackProvider {
    val drawableRes: Int get() = designsystem.ImagePlaceholder.resId
}
