/*
 * Reads the title string from a bridge JSON result and forwards it to the bridge's listener as a
 * SetActionBarTitleEvent for the action bar.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import logging.AppLogger
import org.json.JSONException
import webview.WebViewEvent

fun titleLambda(result: String, bridge: ValraZoUnNestedWebView.JavascriptBridge) {
    try {
        val json = Gson().fromJson(result, JsonObject::class.java)
        // Null JSON from empty input, or a missing title key, sends nothing.
        if (json != null && json.has("title")) {
            bridge.eventListener?.invoke(WebViewEvent.SetActionBarTitleEvent(json["title"].asString))
        }
    } catch (e: UnsupportedOperationException) {
        AppLogger.e(e)
    } catch (e: JSONException) {
        AppLogger.e(e)
    } catch (e: JsonParseException) {
        AppLogger.e(e)
    }
}
