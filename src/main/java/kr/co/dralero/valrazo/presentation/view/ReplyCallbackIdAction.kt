/*
 * Parses the payload and, when "callbackId" is present, sends it to the bridge's optional listener
 * as a CallbackIdEvent. Failures of the two caught types are logged, not rethrown.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import event.WebViewEvent
import logging.AppLogger
import org.json.JSONException

class ReplyCallbackIdAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(result, JsonObject::class.java)

            if (jsonObject.has("callbackId")) {
                bridge.progressListener?.invoke(
                    WebViewEvent.CallbackIdEvent(jsonObject["callbackId"].asString)
                )
            }
        } catch (e: UnsupportedOperationException) {
            AppLogger.e(e)
        } catch (e: JSONException) {
            AppLogger.e(e)
        }
    }
}
