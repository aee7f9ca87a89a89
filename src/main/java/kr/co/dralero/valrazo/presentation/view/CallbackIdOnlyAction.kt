/*
 * Parses the page's JSON string and, only when it holds a "callbackId" key, forwards that value to
 * the bridge's optional progress listener as a callback-id-only event; otherwise it does nothing.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import event.WebViewEvent

class CallbackIdOnlyAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        val gson = Gson()
        val jsonObject = gson.fromJson(result, JsonObject::class.java)

        if (jsonObject.has("callbackId")) {
            bridge.progressListener?.invoke(WebViewEvent.CallbackIdOnlyEvent(jsonObject["callbackId"].asString))
        }
    }
}
