/*
 * Sorts the app's drawables into sealed families: logo, SNS and common. A `when` over a family
 * must cover each of its objects, and every object passes its drawable up to iconRes.
 */
package theme

import androidx.annotation.DrawableRes
import kr.co.dralero.valrazo.R

/** The app's icons, each naming its drawable. */
sealed class AppIcon(@DrawableRes val iconRes: Int) {

    /**
     * Takes iconRes as a plain parameter and hands it to AppIcon, so callers read it only through
     * AppIcon.iconRes.
     */
    sealed class Logo(@DrawableRes iconRes: Int) : AppIcon(iconRes) {
        object Symbol3DEngText : Logo(R.drawable.ic_logo_symbol_3d_eng_text)
    }

    sealed class Sns(@DrawableRes iconRes: Int) : AppIcon(iconRes) {
        object Kakao : Sns(R.drawable.ic_sns_kakao)
        object Naver : Sns(R.drawable.ic_sns_naver)
        object Google : Sns(R.drawable.ic_sns_google)
        object Facebook : Sns(R.drawable.ic_sns_facebook)
    }

    sealed class Common(@DrawableRes iconRes: Int) : AppIcon(iconRes) {
        object Picture : Common(R.drawable.ic_common_picture)
        object Location : Common(R.drawable.ic_common_location)
        object Alarm : Common(R.drawable.ic_common_alarm)
    }
}
