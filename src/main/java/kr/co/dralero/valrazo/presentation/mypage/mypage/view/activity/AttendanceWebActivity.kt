/*
 * Shows the attendance page in a ValraZoWebView under a custom toolbar, loading the address the
 * view model supplies. Events from the page come back through onWebViewEvent: back goes to the
 * dispatcher and the rest go to the view model. The view model's effects are collected for the
 * life of the activity and may retitle the toolbar.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import analytics.AnalyticsTracker
import app.intent.ContextOnlyIntentFactoryH
import contract.Effect
import intent.AttendanceIntentFactory
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.AttendanceWebViewModel
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import manager.AttendanceManager
import manager.WebViewManager
import qi.WebViewEvent

/**
 * The attendance check page ([AttendanceWebViewModel]'s remote config "attendance_url"), opened by `valrazo://attendance_check` and by a page's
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

    private val viewModel: AttendanceWebViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun getScreenName(): String = "attendance_check"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar and web view are built in code and must exist before getActionBarToolbar or
        // any web view call. The wrapper places the web view below itself as the content.
        toolbarWrapper = CustomToolbarWrapper(this)
        webView = ValraZoWebView(this)
        toolbarWrapper.setContentBelow(this, webView)
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.attendance_check)
        webView.setScreenName(getScreenName())
        // Initialized before loadUrl, so the event callback and result registry are set when the
        // page starts loading.
        webView.initialize(activityResultRegistry, ::onWebViewEvent, lifecycle)
        // Collected in lifecycleScope, so collection ends when the activity is destroyed.
        lifecycleScope.launch { viewModel.effects.collect(::onEffect) }
        webView.loadUrl(viewModel.getAttendancePageUrl())
        brazeEventTracker.trackAttendanceView(this)
    }

    /** Back closes the page; the page's other events go through the view model. */
    private fun onWebViewEvent(event: WebViewEvent) {
        if (event is WebViewEvent.BackEvent) onBackPressedDispatcher.onBackPressed() else viewModel.processIntent(event)
    }

    private fun onEffect(effect: Effect) {
        // An empty title from the page is ignored, which keeps the attendance_check title set in
        // onCreate.
        if (effect is Effect.SetActionBarTitle && effect.value.isNotEmpty()) toolbarWrapper.setTitle(effect.value)
    }

    /** The attendance page: one open page, brought to the front (the router's and the web views' factories). */
    class IntentFactory : ContextOnlyIntentFactoryH, AttendanceIntentFactory {
        /**
         * SINGLE_TOP reuses the activity when it is already on top instead of stacking a second
         * copy.
         */
        override fun createIntent(context: Context): Intent =
            Intent(context, AttendanceWebActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        /**
         * Both factory interfaces produce the same intent.
         */
        override fun newIntent(context: Context): Intent = createIntent(context)
    }
}
