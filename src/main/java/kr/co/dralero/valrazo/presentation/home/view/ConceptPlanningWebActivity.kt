/*
 * Shows a concept-planning web page, opened from a deep link, in the app's web view under a custom
 * toolbar. onCreate checks the url extra first and finishes at once when it is missing or blank,
 * before the toolbar and web view exist. Only after that check does it build them, add an optional
 * share button and load the url. Events from the page can set the toolbar title or go back.
 */
package kr.co.dralero.valrazo.presentation.home.view

import alarm.AppAlarmChecker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.intent.TagIntentFactory
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.util.showToast
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import qi.WebViewEvent
import share.ShareOSMessage

/**
 * A concept-planning (curated collection) page, opened by `valrazo://concept_planning?url=...&share_message=&share_url=`:
 * the page at `url`, with a share button when the link gives a `share_url`. Without a url there is nothing to show:
 * the screen says so and closes.
 */
@AndroidEntryPoint
class ConceptPlanningWebActivity : Hilt_ConceptPlanningWebActivity() {

    @Inject
    lateinit var appAlarmChecker: AppAlarmChecker

    @Inject
    lateinit var deepLinkRouter: DeepLinkRouter

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var shareOSMessage: ShareOSMessage

    /**
     * Both are set only in onCreate after the url check, so on the early-finish path they stay
     * uninitialized. This is why getActionBarToolbar checks isInitialized first.
     */
    lateinit var toolbarWrapper: CustomToolbarWrapper
    lateinit var webView: ValraZoWebView

    /** None when the screen closed at once (no url). */
    override fun getActionBarToolbar(): Toolbar? = if (::toolbarWrapper.isInitialized) toolbarWrapper.toolbar else null

    override fun getScreenName(): String = "concept_planning"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        if (url.isNullOrBlank()) {
            showToast(R.string.error_message_deeplink_invalid)
            finish()
            return
        }
        toolbarWrapper = CustomToolbarWrapper(this)
        webView = ValraZoWebView(this)
        toolbarWrapper.setContentBelow(this, webView)
        toolbarWrapper.setupToolbar()
        val shareUrl = intent.getStringExtra(EXTRA_SHARE_URL)
        if (!shareUrl.isNullOrBlank()) {
            // The share message extra may be null, and it is read only when the button is tapped.
            toolbarWrapper.setRightTextButton(R.string.share) {
                startActivity(shareOSMessage.createIntent(shareUrl, intent.getStringExtra(EXTRA_SHARE_MESSAGE)))
            }
        }
        webView.setScreenName(getScreenName())
        webView.initialize(activityResultRegistry, ::onWebViewEvent, lifecycle)
        webView.loadUrl(url)
    }

    private fun onWebViewEvent(event: WebViewEvent) {
        // Only title and back events are handled, and every other WebViewEvent is ignored. Back
        // goes through the dispatcher, so registered back callbacks run before the default
        // handling.
        when (event) {
            is WebViewEvent.SetActionBarTitleEvent -> toolbarWrapper.setTitle(event.value)
            is WebViewEvent.BackEvent -> onBackPressedDispatcher.onBackPressed()
            else -> Unit
        }
    }

    /** `valrazo://concept_planning` (DeepLinkRouter.createConceptPlanningWebActivityIntent: url, share message, share url). */
    class IntentFactory : TagIntentFactory {
        /**
         * The arguments map in order onto the extras: popularTagJson carries the page url, tag the
         * share message and source the share url. Any of them may be null, and a null or blank url
         * makes the screen show a toast and close.
         */
        override fun newIntent(context: Context, popularTagJson: String?, tag: String?, source: String?): Intent =
            Intent(context, ConceptPlanningWebActivity::class.java)
                .putExtra(EXTRA_URL, popularTagJson)
                .putExtra(EXTRA_SHARE_MESSAGE, tag)
                .putExtra(EXTRA_SHARE_URL, source)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_SHARE_MESSAGE = "share_message"
        const val EXTRA_SHARE_URL = "share_url"
    }
}
