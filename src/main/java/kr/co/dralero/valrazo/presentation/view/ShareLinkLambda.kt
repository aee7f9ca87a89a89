/*
 * Pulls the shareLinkUrl string out of a bridge JSON result and forwards it to the bridge's
 * listener as a ShareLinkEvent.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import logging.AppLogger
import org.json.JSONException
import webview.WebViewEvent

fun shareLinkLambda(result: String, bridge: ValraZoUnNestedWebView.JavascriptBridge) {
    try {
        val json = Gson().fromJson(result, JsonObject::class.java)
        // Gson returns null for empty input, and the null check turns that into no event, as it
        // does for a missing key.
        if (json != null && json.has("shareLinkUrl")) {
            val shareLinkUrl = json["shareLinkUrl"].asString
            bridge.eventListener?.invoke(WebViewEvent.ShareLinkEvent(shareLinkUrl))
        }
    } catch (e: UnsupportedOperationException) {
        AppLogger.e(e)
    } catch (e: JSONException) {
        AppLogger.e(e)
    } catch (e: JsonParseException) {
        AppLogger.e(e)
    }
}
