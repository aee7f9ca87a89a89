/*
 * Shows a special-offer crew's web page. onCreate builds the toolbar and the web view in code,
 * then loads the address from crewUrl: the base comes from remote config, and the crew name from
 * the intent extra is added to it. Events from the page come back through onWebViewEvent, which
 * sets the toolbar title or goes back. IntentFactory is how other screens open it: it puts its
 * string argument under EXTRA_CREW_NAME.
 */
package kr.co.dralero.valrazo.presentation.home.view

import alarm.AppAlarmChecker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.intent.StringIntentFactoryC
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import qi.WebViewEvent
import share.ShareOSMessage
import share.ShareOsHelper

/**
 * The special-offer crew page (remote config "special_offer_crew_url"), opened by `valrazo://special_offer_crew?crewName=`:
 * the crew's name goes to the page as `crewName`. The page shares the crew through the web view's bridge.
 */
@AndroidEntryPoint
class SpecialOfferCrewActivity : Hilt_SpecialOfferCrewActivity() {

    @Inject
    lateinit var appAlarmChecker: AppAlarmChecker

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var shareOSMessage: ShareOSMessage

    @Inject
    lateinit var shareOsHelper: ShareOsHelper

    /**
     * Both are set only in onCreate, and getActionBarToolbar reads toolbarWrapper, so calling it
     * before onCreate throws.
     */
    lateinit var toolbarWrapper: CustomToolbarWrapper
    lateinit var webView: ValraZoWebView

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun getScreenName(): String = "special_offer_crew"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper = CustomToolbarWrapper(this)
        webView = ValraZoWebView(this)
        toolbarWrapper.setContentBelow(this, webView)
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.special_offer_crew)
        webView.setScreenName(getScreenName())
        // Runs before loadUrl, so the event handler and the lifecycle are attached before the page
        // starts loading.
        webView.initialize(activityResultRegistry, ::onWebViewEvent, lifecycle)
        webView.loadUrl(crewUrl(intent.getStringExtra(EXTRA_CREW_NAME)))
    }

    /** The crew page; without a crew name, the page itself (it shows the crews to join). */
    fun crewUrl(crewName: String?): String {
        val uri = Uri.parse(RemoteConfigManager.getString("special_offer_crew_url"))
        // A null, empty or whitespace-only name gives the configured address unchanged.
        if (crewName.isNullOrBlank()) return uri.toString()
        // The name is encoded into the query: "A B" is added as crewName=A%20B.
        return uri.buildUpon().appendQueryParameter("crewName", crewName).build().toString()
    }

    private fun onWebViewEvent(event: WebViewEvent) {
        // An empty title keeps the current one. Back goes through the dispatcher, so registered
        // back callbacks see it first. Other events are ignored.
        when (event) {
            is WebViewEvent.SetActionBarTitleEvent -> if (event.value.isNotEmpty()) toolbarWrapper.setTitle(event.value)
            is WebViewEvent.BackEvent -> onBackPressedDispatcher.onBackPressed()
            else -> Unit
        }
    }

    /** `valrazo://special_offer_crew?crewName=` (DeepLinkRouter.specialOfferCrewIntent). */
    class IntentFactory : StringIntentFactoryC {
        /**
         * The string argument becomes the crew name, and a null name opens the page without a
         * crew.
         */
        override fun newIntent(context: Context, interestType: String?): Intent =
            Intent(context, SpecialOfferCrewActivity::class.java).putExtra(EXTRA_CREW_NAME, interestType)
    }

    companion object {
        const val EXTRA_CREW_NAME = "crewName"
    }
}
