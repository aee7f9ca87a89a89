/*
 * Parses the payload and starts product detail only when "productId" reads as an int.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Opens the product detail screen for "productId".
 */
class OpenProductDetailAction(
    private val result: String,
    private val webView: ValraZoWebView,
    private val bridge: ValraZoWebView.JavascriptBridge,
) {
    operator fun invoke() {
        val gson = Gson()
        // An empty payload parses to null and ends the call quietly.
        val jsonObject = gson.fromJson(result, JsonObject::class.java) ?: return

        if (jsonObject.has("productId")) {
            // Both 12 and "12" give 12; a value that can't be read as an int, such as "abc" or
            // JSON null, ends the call without opening anything.
            val productId = runCatching { jsonObject["productId"].asInt }.getOrNull() ?: return
            val intent = webView.createProductDetailIntent.newIntent(bridge.context, productId)
            bridge.context.startActivity(intent)
        }
    }
}
