/*
 * Reads "crewName" from the page's JSON and hands it to the bridge's optional progress listener.
 * When the key is missing it shows a failure toast from the bridge's context instead of sending
 * any event.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject
import event.WebViewEvent
import kr.co.dralero.valrazo.R

class CrewNameCallbackAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        val gson = Gson()
        val jsonObject = gson.fromJson(result, JsonObject::class.java)

        if (jsonObject.has("crewName")) {
            bridge.progressListener?.invoke(WebViewEvent.CrewNameEvent(jsonObject["crewName"].asString))
        } else {
            bridge.showToast(bridge.context.getString(R.string.generate_one_link_fail))
        }
    }
}
