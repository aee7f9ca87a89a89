/*
 * Maps the goods sheets' names for type styles and icons onto the shared typography tokens and
 * drawable resources. Typography only aliases tokens, and textStyle turns a token and a colour
 * into a Compose TextStyle. The nested objects supply the quantity-control and review-photo icons.
 */
package designsystem

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import kr.co.dralero.valrazo.R
import typography.TypographyToken
import typography.TypographyTokens
import typography.textStyleOf

/** The type scale under the names the goods sheets use. */
object Typography {
    val title = TypographyTokens.titleSmall
    val body = TypographyTokens.body
    val bodyBold = TypographyTokens.bodyBold
    /**
     * bodySmall and caption both point to the same caption token.
     */
    val bodySmall = TypographyTokens.caption
    val caption = TypographyTokens.caption
}

fun textStyle(token: TypographyToken, color: Color): TextStyle = textStyleOf(token, color)

/** The quantity controller's icons. */
object IconPainterSource {
    enum class IconType(@DrawableRes val iconRes: Int) {
        Add(R.drawable.ic_goods_add),
        Subtract(R.drawable.ic_goods_subtract),
        SubtractDisable(R.drawable.ic_goods_subtract_disable),
    }

    /** The review photo section's icons. */
    object IconResource {
        /**
         * A getter, so each read builds a new painter source from the drawable.
         */
        val CheckLine: icon.IconPainterSource get() = icon.IconPainterSource(R.drawable.ic_check_line)
        /**
         * Reuses the shared icon's predefined resource instead of building one from a drawable
         * like its neighbours.
         */
        val DeleteCircleFill: icon.IconPainterSource get() = icon.IconPainterSource.IconResource.DeleteCircleFill
        val Camera: icon.IconPainterSource get() = icon.IconPainterSource(R.drawable.ic_camera)
    }
}
