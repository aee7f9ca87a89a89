/*
 * Hosts app web pages in a WebView and ties them to native screens, dialogs, analytics and other
 * apps. Every http(s) load to the valrazo.co.kr domain gets session, user and device query
 * parameters added. Navigations pass from shouldOverrideUrlLoading to handleUrl, then either to
 * handleCustomHost for custom-scheme links or to a chain of scheme and path checks; an
 * OverrideUrlLoadingListener decides the cases neither can settle. Callers must call initialize
 * before loading, because it sets the event callback, registers the "valrazoInterface" JavaScript
 * bridge and hands both clients to the settings policy. A Compose error overlay can be laid over
 * the page and takes every touch while it is attached.
 */
package kr.co.dralero.valrazo.presentation.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultRegistry
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import intent.AttendanceIntentFactory
import app.intent.CouponBoxIntentFactory
import intent.InviteFriendIntentFactory
import app.intent.OptionalExtrasIntentFactory
import intent.ProductDetailIntentFactory
import intent.SampleGoodsReviewWriteIntentFactory
import app.intent.TabIntentFactory

import config.ConfigurationProvider
import config.DeviceIdHelper
import javax.inject.Inject
import kr.co.dralero.valrazo.common.extension.NetworkStatusChecker
import kr.co.dralero.valrazo.domain.user.usecase.GetUserSessionIdUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationCallback
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationHelper
import kr.co.dralero.valrazo.presentation.brand.viewmodel.MoreProductsBottomSheetSingletons
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.javascriptInterface.AnalyticsJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.ClipboardJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.CommonJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.NavigationJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.PointJsInterface
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.link.DefaultWebViewLinkListener
import kr.co.dralero.valrazo.presentation.link.WebViewLinkListener
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.ToastUtils
import logging.AppLogger
import websettings.DefaultWebViewSettingPolicy
import websettings.WebViewSettingPolicy
import webbridge.BrandToolbarPayload
import webbridge.DealEventPayload
import qi.WebViewEvent
import kr.co.dralero.valrazo.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ValraZoWebView @JvmOverloads
                     constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InjectableBaseView(context, attrs, defStyleAttr) {

    // Parent job of every JavascriptBridge coroutine scope, so cancelling it in destroy stops any
    // bridge work still pending.
    val job = Job()

    @Inject
    lateinit var braze: BrazeEventTracker

    @Inject
    lateinit var configurationProvider: ConfigurationProvider

    // Base for elapsedTime, in SystemClock.elapsedRealtime milliseconds; while it is still 0,
    // elapsedTime reports the time since boot.
    private var requestStartTime: Long = 0

    @Inject
    lateinit var getUserIdUseCase: GetUserTokenUseCase

    @Inject
    lateinit var getUserSessionIdUseCase: GetUserSessionIdUseCase

    @Inject
    lateinit var applicationUtil: ApplicationUtil



    // Consulted by handleUrl for non-http schemes, unknown paths and unknown custom hosts; when it
    // is null, those non-http and unknown-path URLs return false and the WebView loads them
    // itself.
    private var overrideUrlLoadingListener: OverrideUrlLoadingListener? = null
    // Set by initialize and fed progress, dismiss and title events from URL handling and load
    // errors; the bridge gets the same callback separately.
    private var viewIntentListener: ((WebViewEvent) -> Unit)? = null

    // Receives true with the fullscreen view when the page enters custom-view mode, and false with
    // this WebView when it leaves.
    private var onScreenModeChangedListener: ((View, Boolean) -> Unit)? = null

    private var screenName: String? = null

    // One-shot callback: it is cleared the first time progress reaches 100, so it fires once per
    // registration even if 100 is reported again.
    private var onPageLoadedProgressListener: (() -> Unit)? = null
    // Receives every raw progress value from 0 to 100, for every load, with no reset.
    var onProgressChangeListener: ((progress: Int) -> Unit)? = null

    @Inject
    lateinit var createCategoryExploreIntent: OptionalExtrasIntentFactory

    @Inject
    lateinit var createProductDetailIntent: ProductDetailIntentFactory



    @Inject
    lateinit var createCouponBoxIntent: CouponBoxIntentFactory

    @Inject
    lateinit var createInviteFriend: InviteFriendIntentFactory

    @Inject
    lateinit var createAttendance: AttendanceIntentFactory

    @Inject
    lateinit var createMainIntent: TabIntentFactory

    @Inject
    lateinit var createSampleGoodsReviewWriteIntent: SampleGoodsReviewWriteIntentFactory


    var preventReorder = false

    @Inject
    lateinit var uriEventParser: DeepLinkBundleMapper

    @Inject
    lateinit var internalLinkManager: DeepLinkRouter

    // One overlay instance is reused for every error; whether it has a parent is the flag the
    // touch overrides check to tell if the error page is showing.
    private val webViewErrorComposeView: ComposeView by lazy { ComposeView(context) }

    override fun destroy() {
        super.destroy()
        // Runs after the WebView is torn down; bridge coroutines launched afterwards get a
        // cancelled scope and never run.
        job.cancel()
    }

    // Attached only through the settings policy in setWebViewSettingPolicy; until initialize runs,
    // none of these callbacks fire.
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            onProgressChangeListener?.invoke(newProgress)
            // Progress 100 can arrive more than once per load, so nulling the listener here keeps
            // it to a single call.
            if (newProgress == 100) {
                onPageLoadedProgressListener?.invoke()
                onPageLoadedProgressListener = null
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            super.onShowCustomView(view, callback)
            // A null custom view is not forwarded, so the listener never receives a null view.
            view?.let { onScreenModeChangedListener?.invoke(it, true) }
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            onScreenModeChangedListener?.invoke(this@ValraZoWebView, false)
        }
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Each finished page, including subframes the platform reports, is passed to the
            // current webDeepLinkPolicy.
            webDeepLinkPolicy.onPageLoaded(view)
        }

        // Every resource error is logged and dismisses the progress indicator; only a host-lookup
        // failure of the main frame replaces the page with the error overlay.
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            val errorCode = error?.errorCode
            val description = error?.description.toString()
            val url = request?.url.toString()
            AppLogger.logError(Exception("URL : $url, [$errorCode] Web Page load error : $description"))
            viewIntentListener?.invoke(WebViewEvent.DismissProgressEvent)
            if (error?.errorCode == -2 && request?.isForMainFrame == true) { //NET::ERR_NAME_NOT_RESOLVED
                this@ValraZoWebView.run {
                    val context = context
                    view?.loadUrl("")
                    // Removing first keeps the overlay from being added twice, since addView
                    // throws for a child that already has a parent.
                    this.removeView(webViewErrorComposeView)

                    // Connected means the failure is on the server side and gets the generic
                    // texts; disconnected picks the network texts, and title and description are
                    // chosen by separate checks.
                    val errorTitle = if (NetworkStatusChecker.isConnected(context))
                        ContextCompat.getString(context, R.string.error_page_title)
                    else ContextCompat.getString(context, R.string.network_error_page_title)

                    val errorDescription = if (NetworkStatusChecker.isConnected(context))
                        ContextCompat.getString(context, R.string.error_page_description)
                    else ContextCompat.getString(context, R.string.network_error_page_description)
                    // The retry button closes the overlay and goes back or reloads through
                    // retryLoad.
                    showErrorPage(
                        title = errorTitle,
                        description = errorDescription,
                        onClickButton = { retryLoad(view) }
                    )
                }
            }
        }

        // Elvis binds tighter than >, so a null response counts as 0 and only codes 401 and up
        // qualify, e.g. 404 yes, 400 no.
        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            if (errorResponse?.statusCode ?: 0 > 400) {
                // Matching the request URL to the page URL limits this to the main document; a
                // failed image or script only reaches super.
                if (view?.url != null && request?.url?.toString() == view.url) {
                    // The toast shows and the host Activity finishes, closing the screen on a
                    // main-page server error.
                    ToastUtils.showToast(context, R.string.server_error)
                    (context as? Activity)?.finish()
                }
            }
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Both dialog buttons cancel the handler, so a page with an SSL error never continues
            // loading, whatever the user picks.
            showSslErrorDialog(error, handler)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            // RenderProcessGoneDetail exists only from API 26; older versions defer to the default
            // handling.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail == null) {
                    // Returning false tells the platform the crash was not handled, which ends the
                    // app process.
                    AppLogger.logException(Exception("The WebView rendering process crashed!"))
                    false
                } else if (detail.didCrash()) {
                    // A real renderer crash is reported as handled without detaching or destroying
                    // this view.
                    true
                } else {
                    // Renderer was killed because the system ran out of memory.
                    AppLogger.logException(Exception("System killed WebView rendering process to reclaim memory. Recreating..."))

                    if (view != null) {
                        // The dead view is detached from its container and destroyed; it must not
                        // be used again, and nothing here creates a replacement.
                        val webViewContainer = view.parent as? ViewGroup
                        webViewContainer?.removeView(view)
                        view.destroy()
                    }

                    // Return true to indicate that this callback handled the crash.
                    true
                }
            } else {
                super.onRenderProcessGone(view, detail)
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // handleUrl returning true means the app consumed the URL and the WebView does not
            // navigate.
            return if (handleUrl(url)) true else super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun String.isValraZoLogUrl(): Boolean {
        return this.startsWith("valrazo-log://")
    }

    private fun String.isValrazoHost(): Boolean {
        return this.toUri().hasValrazoHostName()
    }

    private fun String.isMailtoUrl(): Boolean {
        return this.startsWith("mailto:")
    }

    private fun String.isInternalUrl(): Boolean {
        // Anything not http(s), javascript: or tel: counts, e.g. "about:blank" or "mailto:x" gives
        // true; handleUrl checks mailto and tel first, so those never reach this branch.
        return !this.startsWith("http://") && !this.startsWith("https://") && !this.startsWith("javascript:") && !this.startsWith("tel:")
    }

    private fun String.isTelUrl(): Boolean {
        return this.startsWith("tel:")
    }

    private fun String.isHttpUrl(): Boolean {
        val uri = this.toUri()
        return uri.scheme != null && (uri.scheme == "http" || uri.scheme == "https") && uri.host != null
    }

    // Reads "message" and "callback" from the link's query; e.g. ...?message=Hi&callback=done()
    // runs "javascript:done()" after OK.
    private fun showAlertDialog(url: String) {
        val uri = url.toUri()
        val message = uri.getQueryParameter("message")
        val alertCallbackFunction = uri.getQueryParameter("callback")
        (context as? Activity)?.run { if (isFinishing) return }
        AlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.check) { dialog, _, _ ->
                val activity = context as? Activity
                // The callback runs only while the Activity is still alive, so a tap racing with
                // finish() does nothing.
                if (activity != null && !activity.isFinishing) {
                    dialog.dismiss()
                    alertCallbackFunction?.let {
                        this@ValraZoWebView.evaluateJavascript("javascript:$it", null)
                    }
                }
            }.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val activity = context as? Activity
                        if (activity != null && !activity.isFinishing) {
                            dialog.dismiss()
                            alertCallbackFunction?.let {
                                this@ValraZoWebView.evaluateJavascript("javascript:$it", null)
                            }
                        }
                    }
                    false
                } else true
            }.show()
    }

    // "yes" and "no" each name a script to evaluate for that button; either may be absent, in
    // which case the button only closes.
    private fun showConfirmDialog(url: String) {
        val uri = url.toUri()
        val confirmMessage = uri.getQueryParameter("message")
        val yesJavaScriptFunction = uri.getQueryParameter("yes")
        val noJavaScriptFunction = uri.getQueryParameter("no")
        (context as? Activity)?.run { if (isFinishing) return }
        AlertDialogBuilder(context)
            .setMessage(confirmMessage)
            .setPositiveButton(R.string.valrazo_yes) { _, _, _ ->
                yesJavaScriptFunction?.let { this@ValraZoWebView.evaluateJavascript("javascript:$it", null) }
            }
            .setNegativeButton(R.string.valrazo_no) { _, _, _ ->
                noJavaScriptFunction?.let { this@ValraZoWebView.evaluateJavascript("javascript:$it", null) }
            }.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back on key-up counts as "no": it dismisses and runs the "no" script, so the
                    // page sees the same result as the negative button.
                    if (event.action == KeyEvent.ACTION_UP) {
                        val activity = context as? Activity
                        if (activity != null && !activity.isFinishing) {
                            dialog.dismiss()
                            noJavaScriptFunction?.let { this@ValraZoWebView.evaluateJavascript("javascript:$it", null) }
                        }
                    }
                    false
                } else true
            }.show()
    }

    private fun showToastMessage(url: String) {
        val uri = url.toUri()
        val toastMessage = uri.getQueryParameter("message")
        // A link without a "message" parameter shows nothing.
        toastMessage?.let {
            ToastUtils.showToast(context, it)
        }
    }

    // 앱에서 URL을 처리했으면 true를 반환한다.
    private fun handleUrl(url: String): Boolean {
        val uri = url.toUri()
        if (url.isValraZoLogUrl()) {
            // Log URLs are only tracked and never loaded.
            EventTracker.trackUrlEvent(context, url)
        } else if (uri.isInternalLink()) {
            // Any scheme the router supports goes to handleCustomHost, and the URL is always
            // consumed.
            handleCustomHost(uri, url)
        } else {
            val isHandleByBraze = braze.handleDeepLink(context, uri)
            // Braze gets the first chance at every remaining URL; if it takes it, nothing else
            // runs.
            if (isHandleByBraze) return true
            when {
                // With linkToExternal off, outside http links skip this branch and end in the path
                // checks, usually at shouldOverrideFallback.
                url.isHttpUrl() && linkToExternal && !url.isValrazoHost() -> {
                    openViewIntent(uri)
                }
                url.isMailtoUrl() -> {
                    openEmailApp(url)
                }
                url.isTelUrl() -> {
                    val dialIntent = Intent(Intent.ACTION_DIAL, url.toUri())
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed without the user.
                    context.startActivity(dialIntent)
                }
                url.isInternalUrl() -> {
                    // The listener must answer exactly true to claim the URL; null or false
                    // returns false so the WebView tries to load it.
                    if (overrideUrlLoadingListener?.shouldOverrideUrl(url) != true) {
                        return false
                    }
                }
                else -> {
                    // Only http(s) links to the app's own domain, or outside ones when
                    // linkToExternal is off, reach this path switch.
                    when (uri.path) {
                        "/goods/view" -> {
                            val isSupportedScheme = internalLinkManager.isSupportedScheme(uri.scheme)
                            val deepLink = if (isSupportedScheme) uri else {
                                val scheme = "valrazo"
                                val authority = DeepLinkHost.GOODS_VIEW.host
                                AppLogger.log("Changed scheme '${uri.scheme}' to '$scheme'")
                                uri.buildUpon().apply {
                                    scheme(scheme)
                                    authority(authority)
                                    encodedQuery(uri.query)
                                }.build()
                            }
                            internalLinkManager.startInternalLink(context, deepLink)
                        }
                        "/main/index" -> {
                            (context as? Activity)?.finish()
                        }
                        "/member/login" -> {
                            // A redirect to login means the shopping session was lost. It logs the
                            // Activity name and seconds since setRequestStartTime, reports an
                            // exception and shows a retry message; the login page itself is never
                            // loaded.
                            AppLogger.logFormatted("class=%s; elapsedTime=%f", (context as? Activity)?.javaClass?.simpleName ?: "", elapsedTime)
                            AppLogger.logException(Exception("SHOPPING_SESSION_LOST"))
                            (context as? Activity)?.let {
                                AlertDialogBuilder(it)
                                    .setMessage("죄송합니다. 다시 시도해주세요:(")
                                    .show()
                            }
                        }
                        else -> {
                            // Unknown paths are consumed only when the fallback listener answers
                            // true; otherwise the WebView loads the URL normally.
                            if (overrideUrlLoadingListener?.shouldOverrideFallback(url) != true) {
                                return false
                            }
                        }
                    }
                }
            }
        }
        // Every branch that falls through counts as consumed, including ones that only opened
        // another app or did nothing.
        return true
    }

    // 에러 화면을 닫고 이전 페이지로 돌아가거나 다시 로드한다.
    private fun retryLoad(webView: WebView?) {
        // A null webView still removes the overlay, leaving the failed page visible.
        removeView(webViewErrorComposeView)
        // Going back is preferred, so a page that failed to resolve returns to the last good page
        // instead of failing again on reload.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            webView?.reload()
        }
    }

    // Seconds since requestStartTime, e.g. start 10,000 ms and now 12,500 ms gives 2.5.
    private val elapsedTime: Double
        get() = (SystemClock.elapsedRealtime() - requestStartTime) / 1000.0

    /**
     * 공통 쿼리 파라미터를 붙여서 로드
     */
    override fun loadUrl(url: String) {
        // Every load, including loadUri and loadUriWithHeaders, goes through appendQueryParams.
        super.loadUrl(appendQueryParams(url))
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        super.loadUrl(appendQueryParams(url), additionalHttpHeaders)
    }

    // When true, a null or empty session id is replaced by a fixed placeholder so the parameter
    // always has a value; when false, the stored id is passed through unchanged.
    var appendQueryParamTempSessionIdWhenSessionIdEmpty = false

    private fun appendQueryParams(url: String): String {
        if (url.isEmpty()) return url
        val uri = url.toUri()
        // Only http(s) URLs on valrazo.co.kr or its subdomains are changed; any other host, scheme
        // or malformed URL is returned as given.
        if (!url.isHttpUrl() || !uri.hasValrazoHostName()) return url
        val builder = uri.buildUpon()
        if (appendQueryParamTempSessionIdWhenSessionIdEmpty) {
            val sessionId = getUserSessionIdUseCase.getUserSessionId().orEmpty().ifEmpty { "roqkffntus" }
            builder.appendQueryParameter("valrazo_session_id", sessionId)
        } else {
            builder.appendQueryParameter("valrazo_session_id", getUserSessionIdUseCase.getUserSessionId())
        }
        builder.appendQueryParameter("valrazo_user_id", getUserIdUseCase.getUserToken())
        // A device id the helper cannot supply becomes an empty value, not a missing parameter.
        builder.appendQueryParameter("valrazo_device_id", getDeviceId(context))
        builder.appendQueryParameter("valrazo_platform", "android")
        builder.appendQueryParameter("valrazo_app_version", configurationProvider.getVersionCode().toString())
        builder.appendQueryParameter("valrazo_device_scale", applicationUtil.getDeviceScale().toString())
        return builder.build().toString()
    }

    // Sets the overlay content and attaches it; callers must detach any previous instance first,
    // as onReceivedError does, or addView throws.
    private fun showErrorPage(title: String, description: String, onClickButton: (() -> Unit)) {
        webViewErrorComposeView.setContent {
            ErrorViewContent(title = title, description = description, view = this, onClickButton = onClickButton)
        }
        addView(webViewErrorComposeView)
    }

    // Read by handleUrl; when false, external http links are not handed to another app.
    var linkToExternal = true
    // When true, the close custom link also logs a UI_CLICK event with ui_name "close_btn".
    var sendCloseButtonEvent = true
    // When true, routed deep links are also logged with their mapped event type.
    var sendDeepLinkEvent = true

    // When true, the home custom link finishes the current Activity after starting the home link.
    var finishActivityAfterHomeLanding = false

    // Expects a SystemClock.elapsedRealtime value, since elapsedTime subtracts this from that
    // clock.
    fun setRequestStartTime(requestStartTime: Long) {
        this.requestStartTime = requestStartTime
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    fun setOnPageLoadedProgressListener(listener: () -> Unit) {
        onPageLoadedProgressListener = listener
    }

    fun setOnScreenModeChangedListener(listener: (View, Boolean) -> Unit) {
        onScreenModeChangedListener = listener
    }

    fun setOverrideUrlLoadingListener(overrideUrlLoadingListener: OverrideUrlLoadingListener) {
        this.overrideUrlLoadingListener = overrideUrlLoadingListener
    }

    private fun getDeviceId(context: Context): String {
        return DeviceIdHelper.getDeviceId(context) ?: ""
    }

    // Hosts other than "close" are matched by case-sensitive substring, first match wins. E.g.
    // "backToHome" does not contain "home", so it reaches the backToHome branch; a host such as
    // "myhome" would take the home branch.
    private fun handleCustomHost(uri: Uri, url: String) {
        val host = uri.host
        when {
            host == "close" -> {
                (context as? Activity)?.finish()

                if (sendCloseButtonEvent) {
                    val parameters = Bundle().apply {
                        putString("ui_name", "close_btn")
                    }
                    EventTracker.logTypedEvent(context, LogEvent.LogEventType.UI_CLICK, parameters)
                }
            }
            host!!.contains("showConfirm") -> {
                showConfirmDialog(url)
            }
            host.contains("showAlert") -> {
                showAlertDialog(url)
            }
            host.contains("showToast") -> {
                showToastMessage(url)
            }
            host.contains("showProgress") -> {
                // allowsUserInteraction defaults to true when absent; any value other than a
                // case-insensitive "true" gives false.
                viewIntentListener?.invoke(
                    WebViewEvent.BooleanEvent(uri.getQueryParameter("allowsUserInteraction")?.toBoolean() ?: true)
                )
            }
            host.contains("dismissProgress") -> {
                viewIntentListener?.invoke(WebViewEvent.DismissProgressEvent)
            }
            host.contains("setActionBarTitle") -> {
                // A missing title sends an empty title, not nothing.
                viewIntentListener?.invoke(WebViewEvent.SetActionBarTitleEvent(uri.getQueryParameter("title") ?: ""))
            }
            host.contains("home") -> {
                internalLinkManager.startInternalLink(context, uri)
                if (finishActivityAfterHomeLanding) {
                    (context as? Activity)?.finish()
                }
            }
            host.contains("backToHome") -> {
                // Always opens the shopping tab, ignoring any query on the link.
                val mainIntent = createMainIntent.newIntentForTabs(context, MainTab.SHOPPING)
                context.startActivity(mainIntent)
            }
            // Other hosts the router knows are opened by it; the event is logged only if the
            // mapper gives a log type for the URI.
            internalLinkManager.isValrazoUri(uri) -> {
                internalLinkManager.startInternalLink(context, uri)
                if (sendDeepLinkEvent) {
                    uriEventParser.toLogType(uri)?.let {
                        val parameters = uriEventParser.toBundle(uri).apply {
                            putString("ui_name", "link")
                        }
                        EventTracker.logTypedEvent(context, it, parameters)
                    }
                }
            }
            else -> {
                // Unknown hosts are passed to the listener, but handleUrl still reports the URL as
                // consumed, so the WebView never loads it.
                overrideUrlLoadingListener?.onUnknownHost(url)
            }
        }
    }

    private fun Uri.isInternalLink(): Boolean {
        // Which schemes count as app links is decided entirely by the router.
        return internalLinkManager.isSupportedScheme(scheme)
    }

    private fun Uri.hasValrazoHostName(): Boolean {
        val hostName = host?.lowercase() ?: return false
        // Requiring an exact match or a ".valrazo.co.kr" suffix rejects look-alikes such as
        // "evilvalrazo.co.kr", while case is ignored, so "M.Valrazo.co.kr" matches.
        return hostName == "valrazo.co.kr" || hostName.endsWith(".valrazo.co.kr")
    }

    private fun showSslErrorDialog(error: SslError, handler: SslErrorHandler) {
        // Only an expired certificate gets its own text; every other primary error uses the
        // default message in the same dialog template.
        val errorMessage =
            if (error.primaryError == SslError.SSL_EXPIRED) context.getString(R.string.contentwebview_sslerror_expired)
            else context.getString(R.string.contentwebview_sslerror_default)
        AlertDialogBuilder(context)
            .setMessage(context.getString(R.string.contentwebview_sslerror_dialog, errorMessage))
            .setPositiveButton(context.getString(R.string.valrazo_yes)) { _, _, _ -> handler.cancel() }
            .setNegativeButton(context.getString(R.string.valrazo_no)) { _, _, _ -> handler.cancel() }
            .show()

        // The failing URL and the numeric primary error code are logged after the dialog is shown.
        AppLogger.logFormatted("URL : " + error.url)
        AppLogger.logException(Exception("[" + error.primaryError + "] SSL exception"))
    }

    private fun openEmailApp(url: String) {
        try {
            // ACTION_SENDTO with the mailto URI opens only apps that handle mail; if none is
            // installed, a toast is shown instead.
            context.startActivity(Intent(Intent.ACTION_SENDTO, url.toUri()))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(context, R.string.invalid_email_format)
        }
    }

    private fun openViewIntent(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // SINGLE_TOP keeps a second tap from stacking another copy of an Activity already on
            // top.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        try {
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    fun loadUri(uri: Uri) {
        // Goes through the overridden loadUrl, so tracking parameters are added here too.
        loadUrl(uri.toString())
    }

    fun loadUriWithHeaders(uri: Uri, additionalHttpHeaders: Map<String, String>) {
        loadUrl(uri.toString(), additionalHttpHeaders)
    }

    // shouldOverrideUrl and shouldOverrideFallback return true to claim a URL; onUnknownHost is
    // notified for custom-scheme hosts the router does not know.
    interface OverrideUrlLoadingListener {
        fun shouldOverrideUrl(url: String): Boolean
        fun onUnknownHost(url: String)
        fun shouldOverrideFallback(url: String): Boolean
    }

    // Exposed to page scripts as "valrazoInterface". Most bridge methods relaunch on the main
    // thread through coroutineScope because WebView calls them on a background thread. The String
    // argument is usually a callback id passed back to onSuccess or onFailure.
    inner class JavascriptBridge(
        activityResultRegistry: ActivityResultRegistry,
        private val progressListener: ((WebViewEvent) -> Unit)?
    ) : CommonJsInterface, AuthenticationCallback,
        AnalyticsJsInterface, NavigationJsInterface, PointJsInterface, ClipboardJsInterface {
        /**
         * A child of the view's job on the main dispatcher, so destroy cancels everything launched
         * here.
         */
        override val coroutineScope = CoroutineScope(job + Dispatchers.Main)
        /**
         * Registered as a lifecycle observer in addJavascriptBridge; results come back through
         * onSuccess and onFailure.
         */
        override val authenticationHelper = AuthenticationHelper(activityResultRegistry, this)
        override val context: Context = this@ValraZoWebView.context
        override val webView = this@ValraZoWebView
        override val internalLinkManager: DeepLinkRouter = this@ValraZoWebView.internalLinkManager
        override val braze = this@ValraZoWebView.braze
        override val dispatchViewIntent = progressListener

        override fun onDismiss() {
        }

        @JavascriptInterface
        override fun copyToClipboard(result: String) {
            // Overridden only to add @JavascriptInterface, since page scripts can call only
            // annotated methods.
            super<ClipboardJsInterface>.copyToClipboard(result)
        }

        override fun onSuccess(callbackId: String?) {
            if (callbackId == null) return
            // E.g. callbackId "cb1" evaluates javascript:valrazoCallbacks['cb1'].success(); a null
            // id sends nothing.
            evaluateScript("javascript:valrazoCallbacks['$callbackId'].success()")
        }

        override fun onFailure(callbackId: String?) {
            if (callbackId == null) return
            evaluateScript("javascript:valrazoCallbacks['$callbackId'].fail()")
        }

        @JavascriptInterface
        fun getAppAlarmSetting(result: String) {
            // The argument is a callback id; the page's success callback means notifications are
            // enabled, and fail means disabled.
            coroutineScope.launch {
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    onSuccess(result)
                } else {
                    onFailure(result)
                }
            }
        }

        @JavascriptInterface
        fun getLocation(result: String) {
            // Always reports failure; no location is read.
            coroutineScope.launch {
                onFailure(result)
            }
        }

        @JavascriptInterface
        fun copyInviteURLToClipboard(result: String) {
            coroutineScope.launch {
                copyToClipboard(result)
            }
        }

        @JavascriptInterface
        fun shareLink(resultJson: String) {
            // The JSON string is shared as plain text through the system chooser, without parsing.
            coroutineScope.launch {
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, resultJson)
                }, null))
            }
        }

        @JavascriptInterface
        fun goToProductDetail(result: String) {
            coroutineScope.launch {
                // The raw argument is given to the product detail factory as its name.
                context.startActivity(createProductDetailIntent.newIntentForName(context, result))
            }
        }

        @JavascriptInterface
        fun goToAttendance(result: String) {
            coroutineScope.launch {
                // The success callback runs right after the Activity start is requested, not when
                // that screen finishes.
                context.startActivity(createAttendance.newIntent(context))
                onSuccess(result)
            }
        }

        @JavascriptInterface
        fun goToValrazoShopping(result: String) {
            coroutineScope.launch {
                context.startActivity(createMainIntent.newIntentForTabs(context, MainTab.SHOPPING))
            }
        }

        @JavascriptInterface
        fun goToReferralProgram(result: String) {
            coroutineScope.launch {
                context.startActivity(createInviteFriend.newIntent(context, result))
            }
        }

        @JavascriptInterface
        fun couponBox(result: String) {
            coroutineScope.launch {
                context.startActivity(createCouponBoxIntent.newIntent(context))
                onSuccess(result)
            }
        }

        @JavascriptInterface
        fun close(result: String) {
            coroutineScope.launch {
                // Success runs before finish, so the page's callback runs before the screen
                // closes.
                onSuccess(result)
                (context as? Activity)?.finish()
            }
        }

        @JavascriptInterface
        fun goToProductExplore(result: String) {
            coroutineScope.launch {
                // Opens product explore with 0 and every optional value null.
                context.startActivity(createCategoryExploreIntent.newIntent(context, 0, null, null, null))
                onSuccess(result)
            }
        }

        @JavascriptInterface
        fun setTitle(result: String) {
            coroutineScope.launch {
                progressListener?.invoke(WebViewEvent.SetActionBarTitleEvent(result))
            }
        }

        @JavascriptInterface
        fun osShareAttendanceCrew(result: String) {
            coroutineScope.launch {
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, result)
                }, null))
            }
        }

        @JavascriptInterface
        fun showOSShareForGiveaway(result: String) {
            coroutineScope.launch {
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, result)
                }, null))
            }
        }

        @JavascriptInterface
        fun showOSShareForInvite(result: String) {
            coroutineScope.launch {
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, result)
                }, null))
            }
        }

        @JavascriptInterface
        fun showOSShareForSpecialOfferCrew(result: String) {
            coroutineScope.launch {
                context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, result)
                }, null))
            }
        }

        @JavascriptInterface
        fun setDealEventToolbar(result: String) {
            // Malformed JSON is caught and treated like a missing payload; an empty string or
            // "null" also gives null from Gson, so all of these hide the toolbar.
            var payload: DealEventPayload? = null
            try {
                val gson = Gson()
                payload = gson.fromJson(result, DealEventPayload::class.java)
            } catch (e: JsonSyntaxException) {
            }
            if (payload != null) {
                progressListener?.invoke(
                    WebViewEvent.SetDealEventToolbarEvent(
                        payload.visibility,
                        payload.toolbar?.let {
                            WebViewEvent.DealEventToolbar(
                                payload.visibility,
                                it.title,
                                it.description,
                                it.eventId
                            )
                        }
                    )
                )
            } else {
                progressListener?.invoke(WebViewEvent.DealEventToolbarHide)
            }
        }

        @JavascriptInterface
        fun setBrandToolbar(result: String) {
            // Unlike setDealEventToolbar, unreadable or empty JSON sends no event at all, leaving
            // the current brand toolbar as it is.
            val payload = try {
                Gson().fromJson(result, BrandToolbarPayload::class.java)
            } catch (e: JsonSyntaxException) {
                null
            } ?: return
            // the brand toolbar state is one shape for both web views (see ValraZoUnNestedWebView.setBrandToolbar)
            progressListener?.invoke(
                MoreProductsBottomSheetSingletons.BrandToolbarState(
                    payload.visibility, payload.links?.let {
                        MoreProductsBottomSheetSingletons.BrandToolbarState.BrandToolbarLinks(
                            it.blog,
                            it.insight,
                            it.keywordShoppingLink,
                            it.keywordShoppingPath,
                            it.keywordShoppingAppPath
                        )
                    }, payload.menu?.let { menu ->
                        MoreProductsBottomSheetSingletons.BrandToolbarState.BrandToolbarMenu(menu.items)
                    }
                )
            )
        }
    }

    // Notified on every page finish; replace it to change what happens after loads, before pages
    // are loaded.
    var webDeepLinkPolicy: WebViewLinkListener = DefaultWebViewLinkListener()

    private fun addJavascriptBridge(
        registry: ActivityResultRegistry,
        dispatchViewIntent: ((WebViewEvent) -> Unit)?,
        lifecycle: Lifecycle
    ) {
        // A new bridge is built on each call, with its own scope and authentication helper.
        val javascriptBridge = JavascriptBridge(registry, dispatchViewIntent)
        // The helper follows the caller's lifecycle, so it must be the lifecycle of the screen
        // that owns the registry.
        lifecycle.addObserver(javascriptBridge.authenticationHelper)
        // Calling this again under the same name replaces the previous bridge object for later
        // page loads.
        addJavascriptInterface(javascriptBridge, "valrazoInterface")
    }

    fun initialize(
        activityResultRegistry: ActivityResultRegistry,
        dispatchViewIntent: ((WebViewEvent) -> Unit)?,
        lifecycle: Lifecycle,
        webViewSettingPolicy: WebViewSettingPolicy = DefaultWebViewSettingPolicy()
    ) {
        // Order matters: the listener and bridge are set before the policy attaches the clients,
        // so early events are not lost.
        this.viewIntentListener = dispatchViewIntent
        addJavascriptBridge(activityResultRegistry, dispatchViewIntent, lifecycle)
        setWebViewSettingPolicy(webViewSettingPolicy)
    }

    private fun setWebViewSettingPolicy(webViewSettingPolicy: WebViewSettingPolicy) {
        // The policy alone attaches both clients to this view; without this step, URL
        // interception, error handling and progress callbacks never run.
        webViewSettingPolicy.applySettings(this@ValraZoWebView, webChromeClient, webViewClient)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the overlay is attached, every gesture is taken from the children so it reaches
        // onTouchEvent below.
        return if (webViewErrorComposeView.parent != null) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (webViewErrorComposeView.parent != null) {
            // Forwarding to the overlay instead of calling super keeps the page underneath from
            // scrolling or taking taps while the error page is shown.
            webViewErrorComposeView.dispatchTouchEvent(ev)
        } else {
            super.onTouchEvent(ev)
        }
    }

    companion object
}
