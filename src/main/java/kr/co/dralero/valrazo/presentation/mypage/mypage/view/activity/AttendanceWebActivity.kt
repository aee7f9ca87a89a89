package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import analytics.AnalyticsTracker
import app.intent.ContextOnlyIntentFactoryH
import intent.AttendanceIntentFactory
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import manager.AttendanceManager
import manager.WebViewManager
import qi.WebViewEvent

/**
 * The attendance check page (remote config "attendance_url"), opened by `valrazo://attendance_check` and by a page's
 * `goToAttendance`. The page shares the member's attendance crew through the web view's bridge.
 */
class AttendanceWebActivity : AttendanceWebActivityBase() {

    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var attendanceManager: AttendanceManager
    lateinit var locationHelper: LocationHelper
    lateinit var brazeEventTracker: BrazeEventTracker
    lateinit var webViewManager: WebViewManager

    lateinit var toolbarWrapper: CustomToolbarWrapper
    lateinit var webView: ValraZoWebView

    override fun getToolbar2(): Toolbar = toolbarWrapper.toolbar

    override fun getScreenName(): String = "attendance_check"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper = CustomToolbarWrapper(this)
        webView = ValraZoWebView(this)
        toolbarWrapper.setContentBelow(this, webView)
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.attendance_check)
        webView.setScreenName(getScreenName())
        webView.initialize(activityResultRegistry, ::onWebViewEvent, lifecycle)
        webView.loadUrl(RemoteConfigManager.getString("attendance_url"))
        brazeEventTracker.trackAttendanceView(this)
    }

    private fun onWebViewEvent(event: WebViewEvent) {
        when (event) {
            is WebViewEvent.SetActionBarTitleEvent -> if (event.value.isNotEmpty()) toolbarWrapper.setTitle(event.value)
            is WebViewEvent.BackEvent -> onBackPressedDispatcher.onBackPressed()
            else -> Unit
        }
    }

    /** The attendance page: one open page, brought to the front (the router's and the web views' factories). */
    class IntentFactory : ContextOnlyIntentFactoryH, AttendanceIntentFactory {
        override fun createIntent(context: Context): Intent =
            Intent(context, AttendanceWebActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        override fun newIntent(context: Context): Intent = createIntent(context)
    }
}
