package designsystem

import androidx.compose.ui.text.TextStyle
import typography.TypographyTokens
import typography.toTextStyle

/** Text styles under the names of the older screens. */
object HhTypo {
    object Heading {
        val h2: TextStyle get() = TypographyTokens.titleMedium.toTextStyle()
    }
}
