package kr.co.dralero.valrazo.presentation.shopping.web

import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import auth.AuthSession
import javax.inject.Inject
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.shopping.viewmodel.ShoppingIntentViewModel
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView
import qi.CategoryExploreIntentCreator
import user.UserSession

/**
 * Base of the commerce web screens (cart, checkout, orders, coupons...): a toolbar over one web view
 * that shows a page of the commerce web server. A screen opens its page with [trackPage] (path and
 * query), logs its screen view with [openWithArgs], and routes the page's links with
 * [setOverrideUrlLoadingListener]. The page calls the app through the `valrazoInterface` bridge;
 * the events it sends go through [shoppingViewModel] and come back here as effects.
 */
abstract class ShoppingWebBaseActivity : GeneratedComponentActivity() {

    @Inject
    lateinit var authSession: AuthSession

    @Inject
    lateinit var applicationUtil: ApplicationUtil

    /** The address of the commerce web server; every page path is resolved against it. */
    @JvmField
    @Inject
    var referrerUrl: String? = null

    @Inject
    lateinit var locationHelper: LocationHelper

    @Inject
    lateinit var userSession: UserSession

    @Inject
    lateinit var shoppingViewModel: ShoppingIntentViewModel

    @get:JvmName("toolbarWrapperView")
    lateinit var toolbarWrapper: CustomToolbarWrapper

    @get:JvmName("webViewOrNull")
    @set:JvmName("webViewOrNull")
    var webView: ValraZoUnNestedWebView? = null

    fun getToolbarWrapper(): CustomToolbarWrapper = toolbarWrapper

    fun getWebView(): ValraZoUnNestedWebView? = webView

    override fun getActionBarToolbar(): Toolbar? = if (::toolbarWrapper.isInitialized) toolbarWrapper.toolbar else null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shopping_web)
        toolbarWrapper = ActivityCompat.requireViewById(this, R.id.shopping_web_toolbar)
        val view: ValraZoUnNestedWebView = ActivityCompat.requireViewById(this, R.id.shopping_web_view)
        getScreenName()?.let { view.setScreenName(it) }
        view.setupWebView(activityResultRegistry, { event -> shoppingViewModel.processIntent(event) }, lifecycle)
        webView = view
        collectEffects()
    }

    private fun collectEffects() {
        lifecycleScope.launch {
            shoppingViewModel.effects.collect { effect ->
                when (effect) {
                    is CategoryExploreIntentCreator.SetActionBarTitleEffect -> toolbarWrapper.setTitle(effect.value)
                    is CategoryExploreIntentCreator.BackEffect -> onBackPressed()
                    is CategoryExploreIntentCreator.RefreshEffect -> webView?.reload()
                    is CategoryExploreIntentCreator.UrlEffect -> webView?.loadUrl(effect.value)
                    is CategoryExploreIntentCreator.CallbackIdOnlyEffect -> replySuccess(effect.value)
                    is CategoryExploreIntentCreator.CallbackIdEffect -> replySuccess(effect.value)
                    is CategoryExploreIntentCreator.CallbackEffect -> replySuccess(effect.value)
                    else -> {}
                }
            }
        }
    }

    /** Tells the page that the native side finished the call with this callback id. */
    private fun replySuccess(callbackId: String?) {
        if (callbackId.isNullOrEmpty()) return
        webView?.evaluateJavascript("javascript:valrazoCallbacks['$callbackId'].success()", null)
    }

    /** The address of a page of the commerce web server: its path, then the query as given. */
    fun pageUrl(path: String, query: String?): String {
        val base = referrerUrl.orEmpty().trimEnd('/')
        val page = if (path.startsWith("/")) path else "/$path"
        return if (query.isNullOrEmpty()) "$base$page" else "$base$page?$query"
    }

    /**
     * Opens the page at [path] (with the query string [query], without '?') in the web view, signed
     * in as the session's member: the access token goes as the `access_token` cookie of the server
     * and as the Authorization header.
     */
    fun trackPage(path: String, query: String?) {
        val url = pageUrl(path, query)
        val headers = HashMap<String, String>()
        if (userSession.isSignedIn) {
            authSession.accessToken?.let { token ->
                CookieManager.getInstance().setCookie(Uri.parse(url).let { "${it.scheme}://${it.authority}" }, "access_token=$token")
                headers["Authorization"] = "Bearer $token"
            }
        }
        webView?.loadUrl(url, headers)
    }

    fun trackScreen(path: String, query: String?) = trackPage(path, query)

    /** Logs the screen view of this screen with [args] (e.g. screen_item_id). */
    fun openWithArgs(args: Bundle) {
        setExtras(args)
        EventTracker.logScreenView(this, getScreenName(), Bundle(args))
    }

    fun startWithExtras(args: Bundle) = openWithArgs(args)

    fun setOverrideUrlLoadingListener(listener: ValraZoUnNestedWebView.OverrideUrlLoadingListener) {
        webView?.setOverrideUrlLoadingListener(listener)
    }

    fun setUrlLoadingListener(listener: ValraZoUnNestedWebView.OverrideUrlLoadingListener) =
        setOverrideUrlLoadingListener(listener)

    override fun onBackPressed() {
        val view = webView
        if (view != null && view.canGoBack()) {
            view.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }
}
