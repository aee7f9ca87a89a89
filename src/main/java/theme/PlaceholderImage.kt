package theme

import androidx.annotation.DrawableRes
import kr.co.dralero.valrazo.R

/** The image drawn while (or instead of) a loaded image. */
object PlaceholderImage {
    @DrawableRes
    fun resId(): Int = R.drawable.ic_placeholder
}
