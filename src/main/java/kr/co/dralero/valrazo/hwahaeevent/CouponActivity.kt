/*
 * Shows a web page under a toolbar. After Hilt injects the fields, onCreate inflates the layout,
 * then titles and sets up the toolbar wrapper. Last, it loads the injected pendingTitle string as
 * the page URL.
 */
package kr.co.dralero.valrazo.hwahaeevent

import analytics.AnalyticsTracker
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import auth.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/** The coupon event (My News's coupon row): the coupon web page at [pendingTitle], under a toolbar. */
@AndroidEntryPoint
class CouponActivity : CouponBaseActivity() {

    @Inject
    lateinit var appAlarmChecker: AnalyticsTracker

    @Inject
    lateinit var linkPolicy: DeepLinkRouter

    @Inject
    lateinit var locationProvider: LocationHelper

    @Inject
    lateinit var pendingTitle: String

    @Inject
    lateinit var shareOSMessage: SessionManager

    /**
     * The view is looked up on first use. Any use before setContentView finds no view, and the !!
     * throws.
     */
    private val toolbarWrapper by lazy { findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!! }

    override fun getActionBarToolbar(): Toolbar? = toolbarWrapper.getToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects the @Inject fields in this call, so pendingTitle can be read only after it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_terms)
        toolbarWrapper.setTitle(R.string.coupon_event_title)
        toolbarWrapper.setup()
        findViewById<WebView>(R.id.event_terms_web_view)!!.apply {
            // A plain WebViewClient keeps followed links inside this WebView instead of handing
            // them to a browser.
            webViewClient = WebViewClient()
            loadUrl(pendingTitle)
        }
    }
}
