/*
 * Logs the raw payload without parsing it and starts the invite-friend screen, passing null as the
 * second argument of the web view's intent factory.
 */
package kr.co.dralero.valrazo.presentation.view

import logging.AppLogger

class OpenInviteFriendAction(
    private val result: String,
    private val bridge: ValraZoWebView.JavascriptBridge,
    private val webView: ValraZoWebView
) {
    operator fun invoke() {
        AppLogger.log(result)
        bridge.context.startActivity(webView.createInviteFriend.newIntent(bridge.context, null))
    }
}
