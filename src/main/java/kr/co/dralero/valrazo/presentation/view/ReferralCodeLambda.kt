/*
 * Reads the referralCode string field from a bridge JSON result and forwards it to the bridge's
 * listener as a ReferralCodeEvent.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import logging.AppLogger
import org.json.JSONException
import webview.WebViewEvent

fun referralCodeLambda(result: String, bridge: ValraZoUnNestedWebView.JavascriptBridge) {
    try {
        val json = Gson().fromJson(result, JsonObject::class.java)
        // Input without a referralCode key sends no event; for example, {"referralCode":"x"}
        // yields ReferralCodeEvent("x").
        if (json.has("referralCode")) {
            val referralCode = json["referralCode"].asString
            bridge.eventListener?.invoke(WebViewEvent.ReferralCodeEvent(referralCode))
        }
    } catch (e: UnsupportedOperationException) {
        AppLogger.e(e)
    } catch (e: JSONException) {
        AppLogger.e(e)
    }
}
