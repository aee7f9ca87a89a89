package theme

import androidx.annotation.DrawableRes
import kr.co.dralero.valrazo.R

/** Common drawables of the app: the app icon drawn in place of a missing image. */
object CommonIcon {
    @JvmField @DrawableRes val ic_ver2_app_160: Int = R.drawable.ic_ver2_app_160
}
