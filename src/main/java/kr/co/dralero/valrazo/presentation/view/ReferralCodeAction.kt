/*
 * Follows the same steps as the callback-id actions: parse once with Gson, check for the key, then
 * notify the bridge's optional listener inside a try that logs failures.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import event.WebViewEvent
import logging.AppLogger
import org.json.JSONException

/**
 * Passes the referral code from the page's JSON to the listener.
 */
class ReferralCodeAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(result, JsonObject::class.java)

            // A payload without "referralCode" sends no event.
            if (jsonObject.has("referralCode")) {
                // Calling asString on a JSON object or null value throws
                // UnsupportedOperationException, which the catch below logs instead of rethrowing.
                val referralCode = jsonObject["referralCode"].asString
                bridge.progressListener?.invoke(WebViewEvent.ReferralCodeEvent(referralCode))
            }
        } catch (e: UnsupportedOperationException) {
            AppLogger.e(e)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }
}
