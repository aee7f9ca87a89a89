package kr.co.dralero.valrazo.presentation.thirdparty.braze

/** The link schemes of a Braze push that open in the web (Braze's own handling) instead of the app. */
fun interface BrazeCallback {
    fun matches(scheme: String?): Boolean
}
