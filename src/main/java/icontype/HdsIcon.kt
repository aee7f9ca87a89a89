package icontype

import androidx.annotation.DrawableRes
import kr.co.dralero.valrazo.R

/** The design system's icons by kind. */
object HdsIcon {
    sealed class Type(@DrawableRes val iconRes: Int) {
        data object InfoLine : Type(R.drawable.ic_info_line)
    }
}
