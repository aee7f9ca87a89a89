package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import analytics.AnalyticsTracker
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.domain.user.usecase.GetUserUseCase
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.mypage.mypage.viewmodel.InviteFriendViewModel
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import manager.ProfileManager
import manager.WebViewManager

/**
 * Invite a friend (친구 초대): the referral-program page of the web domain with the member's own [inviteCode]
 * and, when opened from a friend's link (valrazo://referral_program?referralCode=...), the friend's code; the
 * share button sends the member's invitation. Links of the page (valrazo://...) go through the [deepLinkRouter].
 */
class InviteFriendActivity : InviteFriendActivityBase() {

    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var applicationUtil: ApplicationUtil
    lateinit var getUserUseCase: GetUserUseCase
    lateinit var deepLinkRouter: DeepLinkRouter
    lateinit var profileManager: ProfileManager
    lateinit var inviteCode: String
    lateinit var locationHelper: LocationHelper
    lateinit var brazeEventTracker: BrazeEventTracker
    lateinit var webViewManager: WebViewManager
    lateinit var webDomain: String

    private lateinit var toolbarWrapper: CustomToolbarWrapper
    lateinit var webView: WebView

    private val viewModel: InviteFriendViewModel by viewModels()

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("friend_invite")
        toolbarWrapper = CustomToolbarWrapper(this)
        webView = WebView(this)
        val share = Button(this).apply {
            text = getString(R.string.invite_share)
            setOnClickListener { shareInvitation() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbarWrapper)
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(share)
        })
        toolbarWrapper.setupToolbar()
        toolbarWrapper.setTitle(R.string.invite_title)
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("the app's links of the page open the app's screens")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith("valrazo://")) return false
                deepLinkRouter.handleDeepLink(this@InviteFriendActivity, Uri.parse(url))
                return true
            }
        }
        webView.loadUrl(pageUrl(intent.getStringExtra(EXTRA_REFERRAL_CODE)))
    }

    /**
     * The referral page with the member's code, built by the view model with the code of the friend who invited them
     * and whether the page shows its own share sheet.
     */
    fun pageUrl(referralCode: String?): String =
        viewModel.buildInviteFriendUri("$webDomain/referral?code=$inviteCode", referralCode).toString()

    private fun shareInvitation() {
        val message = getString(R.string.invite_message, inviteCode, "valrazo://referral_program?referralCode=$inviteCode")
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message), null))
    }

    companion object {
        const val EXTRA_REFERRAL_CODE = "referral_code"
    }
}
