package kr.co.dralero.valrazo.presentation.event.view

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import analytics.AnalyticsTracker
import auth.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * The terms of applying to an event (개인정보 수집 및 이용): the web page at [termsUrl]. Opened by the apply screen
 * (createEventTermsIntent) with the event's index ("eventIndex"), which is kept for the screen's logs.
 */
@AndroidEntryPoint
class EventTermsActivity : Hilt_EventTermsActivity() {

    @Inject
    lateinit var termsUrl: String

    /** The other fields of its members injector. */
    @Inject
    lateinit var sessionTracker: SessionManager

    @Inject
    lateinit var locationProvider: LocationHelper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val toolbarWrapper by lazy { findViewById<CustomToolbarWrapper>(R.id.toolbar_wrapper)!! }

    override fun getActionBarToolbar(): Toolbar? = toolbarWrapper.getToolbar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_terms)
        setScreenName("event_terms")
        setExtras(bundleOf("screen_item_id" to intent.getIntExtra("eventIndex", 0)))
        toolbarWrapper.setTitle(R.string.event_terms_title)
        toolbarWrapper.setup()
        findViewById<WebView>(R.id.event_terms_web_view)!!.apply {
            webViewClient = WebViewClient()
            loadUrl(termsUrl)
        }
    }
}
