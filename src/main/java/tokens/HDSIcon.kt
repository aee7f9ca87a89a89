/*
 * Wraps the review sheets' drawables in a sealed type whose objects load themselves as Compose
 * painters.
 */
package tokens

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import kr.co.dralero.valrazo.R

/** The icons the review sheets name. */
object HDSIcon {
    sealed class IconResource(@DrawableRes val iconRes: Int) {
        /**
         * Can only be called during composition, since painterResource is composable; it loads
         * this object's iconRes.
         */
        @Composable
        fun painterResource(): Painter = androidx.compose.ui.res.painterResource(iconRes)

        data object PictureFill : IconResource(R.drawable.ic_common_picture)
        data object CompareEmpty : IconResource(R.drawable.ic_compare_empty)
    }
}
