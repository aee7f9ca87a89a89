/*
 * Hosts a WebView in the fragment_terms layout and loads the privacy-policy address from termsUrl
 * when the view is created.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import android.os.Bundle
import app.intent.AnalyticsHelper
import auth.SessionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import dagger.hilt.android.AndroidEntryPoint
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper

/** The privacy policy (개인정보 처리방침) page of the terms screen: the web page at [termsUrl]. */
@AndroidEntryPoint
class PrivacyFragment : Hilt_PrivacyFragment() {

    lateinit var analyticsHelper: AnalyticsHelper
    lateinit var deepLinkRouter: DeepLinkRouter
    lateinit var locationHelper: LocationHelper
    lateinit var sessionManager: SessionManager
    /**
     * Must be assigned before onCreateView runs, or reading the lateinit there throws.
     */
    lateinit var termsUrl: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_terms, container, false)
        view.findViewById<WebView>(R.id.terms_web_view)!!.apply {
            // A plain WebViewClient keeps followed links loading inside this WebView instead of
            // handing them to another app.
            webViewClient = WebViewClient()
            loadUrl(termsUrl)
        }
        return view
    }
}
