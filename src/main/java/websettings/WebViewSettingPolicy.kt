package websettings

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

/** How a web view of the app is set up: its settings and its two clients. */
interface WebViewSettingPolicy {
    fun applySettings(webView: WebView, chromeClient: WebChromeClient, client: WebViewClient)
}
