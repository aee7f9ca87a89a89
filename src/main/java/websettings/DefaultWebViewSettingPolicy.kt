package websettings

import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The app's pages run scripts and keep their DOM storage, may open windows and files, and get the session cookies
 * (third-party ones too, for the payment pages).
 */
class DefaultWebViewSettingPolicy : WebViewSettingPolicy {
    override fun applySettings(webView: WebView, chromeClient: WebChromeClient, client: WebViewClient) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = true
            loadWithOverviewMode = true
            useWideViewPort = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            userAgentString = "$userAgentString $USER_AGENT_SUFFIX"
        }
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(webView, true)
        }
        webView.webChromeClient = chromeClient
        webView.webViewClient = client
    }

    companion object {
        /** Lets the pages tell the app's web view from a browser. */
        const val USER_AGENT_SUFFIX = "valrazo-android"
    }
}
