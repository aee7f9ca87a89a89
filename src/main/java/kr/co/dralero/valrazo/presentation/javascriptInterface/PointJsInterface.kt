/*
 * Passes a page's request for identity verification on to AuthenticationHelper.
 */
package kr.co.dralero.valrazo.presentation.javascriptInterface

import android.webkit.JavascriptInterface
import authentication.AuthenticationOpenResult
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationHelper

/** The identity check a page asks for before it grants points: `valrazoInterface.openAuthentication('{"callbackId":"3"}')`. */
interface PointJsInterface {
    val authenticationHelper: AuthenticationHelper

    /**
     * Needed for the page to reach this method through the web view bridge.
     */
    @JavascriptInterface
    fun openAuthentication(param: String) {
        // A param that fails to parse gives a null callbackId, and authentication still starts.
        val callbackId = runCatching { AuthenticationOpenResult.parse(param).callbackId }.getOrNull()
        authenticationHelper.startAuthentication(callbackId)
    }
}
