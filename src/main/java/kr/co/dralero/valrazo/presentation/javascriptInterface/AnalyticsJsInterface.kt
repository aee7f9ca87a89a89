package kr.co.dralero.valrazo.presentation.javascriptInterface

import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker

/** The analytics the bridge logs to. */
interface AnalyticsJsInterface {
    val braze: BrazeEventTracker
}
