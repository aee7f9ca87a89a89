/*
 * Turns a payload carrying "callbackId" into two listener events in a fixed order, and sends
 * nothing when that key is absent.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import event.WebViewEvent
import logging.AppLogger
import org.json.JSONException

/**
 * Sends a false flag event and then the callback id to the listener.
 */
class ResultCallbacksAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(result, JsonObject::class.java)
            if (jsonObject.has("callbackId")) {
                // The false flag goes out before the callback id is read. So a callbackId that is
                // a JSON object or null still delivers this event, then throws
                // UnsupportedOperationException, which is logged.
                bridge.progressListener?.invoke(WebViewEvent.BooleanEvent(false))
                bridge.progressListener?.invoke(WebViewEvent.CallbackEvent(jsonObject["callbackId"].asString))
            }
        } catch (e: UnsupportedOperationException) {
            AppLogger.e(e)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }
}
