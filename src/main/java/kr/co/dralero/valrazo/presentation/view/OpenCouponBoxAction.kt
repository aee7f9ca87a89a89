/*
 * Reads an optional "mainTab" from the payload and starts the coupon box with it, so the screen
 * opens whether or not a tab is named.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Opens the coupon box, optionally on the tab named by "mainTab".
 */
class OpenCouponBoxAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
    private val webView: ValraZoWebView,
) {
    operator fun invoke() {
        val gson = Gson()
        val jsonObject = gson.fromJson(result, JsonObject::class.java)
        // Gson returns null for an empty payload; the null check then yields a null tab, just as a
        // missing key does.
        val mainTab = if (jsonObject != null && jsonObject.has("mainTab")) {
            jsonObject["mainTab"].asString
        } else null

        bridge.context.startActivity(webView.createCouponBoxIntent.newIntent(bridge.context, mainTab))
    }
}
