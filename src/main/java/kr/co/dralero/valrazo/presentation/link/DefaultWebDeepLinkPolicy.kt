package kr.co.dralero.valrazo.presentation.link

import android.webkit.CookieManager
import android.webkit.WebView

/** Writes the cookies the page set to storage, so the next screen's page is still signed in. */
class DefaultWebDeepLinkPolicy : WebDeepLinkPolicy {
    override fun onPageFinished(view: WebView) {
        CookieManager.getInstance().flush()
    }
}
