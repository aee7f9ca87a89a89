/*
 * Logs the raw payload without parsing it, then starts the attendance screen through the web
 * view's intent factory, using the bridge's context.
 */
package kr.co.dralero.valrazo.presentation.view

import logging.AppLogger

class OpenAttendanceAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
    private val webView: ValraZoWebView
) {
    operator fun invoke() {
        AppLogger.log(result)
        bridge.context.startActivity(webView.createAttendance.newIntent(bridge.context))
    }
}
