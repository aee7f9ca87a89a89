package theme

import androidx.annotation.DrawableRes
import kr.co.dralero.valrazo.R

/** Plain images of the app (placeholders drawn while or instead of a loaded image). */
object ImageResources {
    @DrawableRes
    val placeholder: Int = R.drawable.ic_placeholder
}
