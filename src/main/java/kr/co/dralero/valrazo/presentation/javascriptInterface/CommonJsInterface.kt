package kr.co.dralero.valrazo.presentation.javascriptInterface

import android.content.Context
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import qi.WebViewEvent

/**
 * What every part of the `valrazoInterface` bridge shares: the screen, the scope its calls run in (the main thread:
 * the page calls the bridge on a binder thread), the web view, and where the page's events go.
 */
interface CommonJsInterface {
    val context: Context
    val coroutineScope: CoroutineScope
    val webView: WebView
    val dispatchViewIntent: ((WebViewEvent) -> Unit)?

    /** Runs [script] in the page (e.g. `javascript:valrazoCallbacks['id'].success()`), on the main thread. */
    fun evaluateScript(script: String) {
        webView.post { webView.evaluateJavascript(script, null) }
    }
}
