package kr.co.dralero.valrazo.presentation.link

import android.webkit.WebView

/** What a web view does when one of its pages has loaded (e.g. keep the page's session cookies). */
interface WebDeepLinkPolicy {
    fun onPageFinished(view: WebView)
}
