/*
 * Parses a bridge result string as an ObjectPayload with Gson and passes it to the bridge's event
 * listener as an ObjectResultEvent; nothing is parsed when no listener is set.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import logging.AppLogger
import org.json.JSONException
import webview.ObjectPayload
import webview.WebViewEvent

fun objectResultLambda(
    bridge: ValraZoUnNestedWebView.JavascriptBridge,
    result: String
) {
    try {
        bridge.eventListener?.let {
            val payload = Gson().fromJson<ObjectPayload>(result, ObjectResultTypeToken().type)
            it(WebViewEvent.ObjectResultEvent(payload))
        }
    } catch (e: UnsupportedOperationException) {
        AppLogger.e(e)
    } catch (e: JSONException) {
        AppLogger.e(e)
    }
}
