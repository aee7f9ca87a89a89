/*
 * Declares one callback, onPageLoaded, which receives a WebView.
 */
package kr.co.dralero.valrazo.presentation.link;

import android.webkit.WebView;

public interface WebViewLinkListener {
    void onPageLoaded(WebView webView);
}
