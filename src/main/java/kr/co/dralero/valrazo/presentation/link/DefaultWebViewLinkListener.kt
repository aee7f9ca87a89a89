package kr.co.dralero.valrazo.presentation.link

import android.webkit.CookieManager
import android.webkit.WebView

/** Writes the cookies the page set to storage when it has loaded, as [DefaultWebDeepLinkPolicy] does for the commerce web view. */
class DefaultWebViewLinkListener : WebViewLinkListener {
    override fun onPageLoaded(webView: WebView) {
        CookieManager.getInstance().flush()
    }
}
