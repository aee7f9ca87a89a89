/*
 * Hosts the deal event screen. onCreate builds one ValraZoWebView, reads the event id and preview
 * flag from the intent, and composes DealEventScreen with the view model, the router and that web
 * view. The view model's view events come back through onViewEvent, which handles back navigation,
 * sharing and invalid deep links. IntentFactory writes the same two extras that onCreate reads.
 */
package kr.co.dralero.valrazo.presentation.dealevent.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.intent.SearchRepository
import com.appsflyer.share.LinkGenerator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.presentation.dealevent.viewmodel.DealEventViewModel
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import kr.co.dralero.valrazo.R
import share.FragmentComponentBase
import share.SubscribingEditorAdapter
import uievent.UiEvent

/**
 * The stand-alone deal event (sale) page, opened by valrazo.link://deal_event?id=N (and deal_event_preview): the
 * first commit's [DealEventScreen] (top bar with back and share over the event's web page) for [EXTRA_EVENT_ID].
 */
@AndroidEntryPoint
class DealEventActivity : Hilt_DealEventActivity() {

    /**
     * Read while composing in onCreate, so it must be assigned before then; reading an unassigned
     * lateinit throws.
     */
    lateinit var linkManager: DeepLinkRouter
    lateinit var shareOSMessage: FragmentComponentBase
    /**
     * Used together for sharing: eventOneLink produces the link, and shareOSMessage wraps it in
     * the share intent.
     */
    lateinit var eventOneLink: SubscribingEditorAdapter

    private val viewModel: DealEventViewModel by viewModels()

    /**
     * Readable from outside but assigned only in onCreate. Back handling walks its history.
     */
    lateinit var webView: ValraZoWebView
        private set

    /**
     * There is no view toolbar; the composed screen draws its own top bar.
     */
    override fun getActionBarToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before setContent because the screen draws this same instance. It receives the
        // result registry and lifecycle, and sends its events into the view model.
        webView = ValraZoWebView(this).also { it.initialize(activityResultRegistry, viewModel::sendEvent, lifecycle) }
        // A missing id reads as 0, and a missing preview flag reads as false.
        val id = intent.getIntExtra(EXTRA_EVENT_ID, 0)
        val isPreview = intent.getBooleanExtra(EXTRA_IS_PREVIEW, false)
        setContent { DealEventScreen(id, isPreview, viewModel, linkManager, webView) }
        // Collected in lifecycleScope for the activity's whole life, not only while it is started,
        // and cancelled when the activity is destroyed.
        lifecycleScope.launch { viewModel.viewEvents.collect { onViewEvent(it) } }
    }

    private fun onViewEvent(event: Any) {
        // Back first steps through the web page's history and finishes the activity only when
        // there is no history left.
        when (event) {
            is DealEventViewModel.ViewEvent.Back -> if (webView.canGoBack()) webView.goBack() else finish()
            is DealEventViewModel.ViewEvent.ShareEvent -> eventOneLink.share(
                this, event.eventId, getString(R.string.deal_event_share_campaign), event.imageUrl, event.eventUrl,
                event.description, object : LinkGenerator.ResponseListener {
                    // The link arrives asynchronously, so both callbacks check isFinishing before
                    // opening the share sheet or showing the error toast.
                    override fun onResponse(link: String) {
                        if (!isFinishing) startActivity(shareOSMessage.createShareIntent(link, ""))
                    }

                    override fun onResponseError(fail: String) {
                        if (!isFinishing) ToastUtils.showToast(this@DealEventActivity, fail)
                    }
                },
            )
            is UiEvent.InvalidDeeplink -> ToastUtils.showToast(this, R.string.invalid_deeplink_message)
            else -> Unit
        }
    }

    /** The router's createDealEventIntent. */
    class IntentFactory : SearchRepository {
        /**
         * Uses EXTRA_EVENT_ID and EXTRA_IS_PREVIEW, the same keys onCreate reads, so the two must
         * stay in step.
         */
        override fun createIntent(context: Context, eventId: Int, isPreview: Boolean): Intent =
            Intent(context, DealEventActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId).putExtra(EXTRA_IS_PREVIEW, isPreview)
    }

    companion object {
        const val EXTRA_EVENT_ID = "id"
        const val EXTRA_IS_PREVIEW = "is_preview"
    }
}
