/*
 * Parses a bridge JSON string into PopupStoreShareData and sends it to the bridge's event listener
 * as a PopupShareEvent.
 */
package kr.co.dralero.valrazo.presentation.view

import com.google.gson.Gson
import logging.AppLogger
import webview.PopupStoreShareData
import webview.WebViewEvent

fun popupShareLambda(
    bridge: ValraZoUnNestedWebView.JavascriptBridge,
    resultJson: String
) {
    try {
        bridge.eventListener?.let {
            val data = Gson().fromJson<PopupStoreShareData>(
                resultJson, PopupShareTypeToken().type
            )
            it(WebViewEvent.PopupShareEvent(data))
        }
    } catch (e: Exception) {
        // Any failure, whether in parsing or in the listener, is only logged at debug level.
        AppLogger.d("popup store share javascript interface error : ${e.message}")
    }
}
