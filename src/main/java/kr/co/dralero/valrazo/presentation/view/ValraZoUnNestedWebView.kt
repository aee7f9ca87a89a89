/*
 * Hosts the app's web pages in a WebView subclass. It appends user and device query parameters to
 * the app's own URLs, turns link taps into native screens, dialogs, toasts or external apps, and
 * exposes a JavaScript bridge. Callers assign the lateinit dependencies first and then call
 * setupWebView. That call stores dispatchViewIntent, registers JavascriptBridge as
 * "valrazoInterface" and hands both clients to the settings policy. Navigation runs from
 * webViewClient.shouldOverrideUrlLoading into handleUrlLoading, then into dispatchHostAction or
 * the OverrideUrlLoadingListener. The bridge's coroutines run under the shared job, which destroy
 * cancels. While the error ComposeView is attached, it takes every touch.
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
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultRegistry
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import config.ConfigurationProvider
import config.DeviceIdHelper

import intent.AttendanceIntentFactory
import app.intent.CouponBoxIntentFactory
import intent.InviteFriendIntentFactory
import app.intent.OptionalExtrasIntentFactory
import app.intent.ProductIntentFactory2
import intent.SampleGoodsReviewWriteIntentFactory
import app.intent.TabIntentFactory

import java.net.HttpURLConnection

import org.json.JSONException

import xh.CategoryData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.common.extension.isConnected
import kr.co.dralero.valrazo.domain.user.usecase.GetUserSessionIdUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationCallback
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationHelper
import kr.co.dralero.valrazo.presentation.brand.viewmodel.MoreProductsBottomSheetSingletons.BrandToolbarState
import kr.co.dralero.valrazo.presentation.dialog.AlertDialogBuilder
import kr.co.dralero.valrazo.presentation.javascriptInterface.AnalyticsJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.ClipboardJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.CommonJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.NavigationJsInterface
import kr.co.dralero.valrazo.presentation.javascriptInterface.PointJsInterface
import kr.co.dralero.valrazo.presentation.link.DeepLinkBundleMapper
import kr.co.dralero.valrazo.presentation.link.DeepLinkHost
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.link.DefaultWebDeepLinkPolicy
import kr.co.dralero.valrazo.presentation.link.WebDeepLinkPolicy
import kr.co.dralero.valrazo.presentation.log.EventTracker
import kr.co.dralero.valrazo.presentation.log.LogEvent
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.shopping.view.ShoppingActivity
import kr.co.dralero.valrazo.presentation.thirdparty.braze.BrazeEventTracker
import kr.co.dralero.valrazo.presentation.util.ApplicationUtil
import kr.co.dralero.valrazo.presentation.util.showToast

import logger.AppLogger

import kr.co.dralero.valrazo.R

import webbridge.BrandToolbarPayload
import webbridge.DealEventPayload
import qi.WebViewEvent

import websettings.DefaultWebViewSettingPolicy
import websettings.WebViewSettingPolicy

/**
 * Exposes public setters for the routing flags and listeners. The lateinit factories and use cases
 * must be assigned before the first load or bridge call that reads them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class ValraZoUnNestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InjectableWebView(context, attrs, defStyleAttr) {
    /**
     * Kept only so setWebViewSettingPolicy can pass it to the policy together with webViewClient.
     */
    private val fullscreenChromeClient: FullscreenChromeClient = FullscreenChromeClient(context,this)
    /**
     * Not installed here. It reaches the WebView only when the settings policy receives it in
     * setupWebView, so none of these callbacks run before that call.
     */
    private val webViewClient : WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Lets a replaced webDeepLinkPolicy react to every finished page.
            webDeepLinkPolicy.onPageFinished(view)
        }

        // Logs every failed request, including subresources. Only a host lookup failure replaces
        // the page with the native error overlay.
        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            val errorCode = error?.errorCode
            val errorDescription = error?.description.toString()
            val errorUrl = request?.url.toString()
            AppLogger.error(Exception("URL : $errorUrl, [$errorCode] Web Page load error : $errorDescription"))
            // Clears any spinner started by a showProgress link or event, so a failed load does
            // not leave it on screen.
            dispatchViewIntent?.invoke(WebViewEvent.DismissProgressEvent)
            if (error?.errorCode == ERROR_HOST_LOOKUP) {
                // Goes through the overridden loadUrl, where appendUserParams returns the empty
                // string unchanged because of its isEmpty check.
                view?.loadUrl("")
                // A child that already has a parent cannot be added again, so any earlier overlay
                // is detached before showErrorPage calls addView.
                removeView(webViewErrorComposeView)
                // With a connection the generic error strings are used; without one, the network
                // strings are used.
                val errorTitle = if (context.isConnected()) {
                    ContextCompat.getString(context, R.string.error_page_title)
                } else {
                    ContextCompat.getString(context, R.string.network_error_page_title)
                }
                val errorDescription = if (context.isConnected()) {
                    ContextCompat.getString(context, R.string.error_page_description)
                } else {
                    ContextCompat.getString(context, R.string.network_error_page_description)
                }
                // The retry button removes the overlay and then goes back, or reloads when there
                // is no history.
                showErrorPage(
                    errorTitle, errorDescription
                ) { goBackOrReload(view) }
            }
        }

        // Acts only when the status is above 400 (for example 404 or 500, but not 400 itself) and
        // the failing request is the page's own URL. In that case it shows a toast and finishes
        // the host activity. A failing image or script on the page is ignored.
        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            if (errorResponse != null && errorResponse.statusCode > HttpURLConnection.HTTP_BAD_REQUEST && view != null) {
                view.url?.let { url ->
                    if (request?.url?.toString() == url) {
                        context.showToast(R.string.server_error)
                        (context as? Activity)?.finish()
                    }
                }
            }

            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError
        ) {
            // The SslErrorHandler is answered from the dialog's buttons, not here.
            showSslErrorDialog(error, handler)
        }

        // From API 26 on, a null detail is logged and returns false. WebView then treats the
        // failure as unhandled and ends the app process. Otherwise the view is detached and
        // destroyed and true keeps the app alive, but that WebView cannot be used again.
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail == null) {
                    AppLogger.recordException(Exception("The WebView rendering process crashed!"))
                    return false
                } else {
                    // didCrash() is false when the system killed the renderer to reclaim memory.
                    // Only that case is recorded before teardown.
                    if (!detail.didCrash()) {
                        AppLogger.recordException(Exception("System killed WebView rendering process to reclaim memory. Recreating..."))
                    }

                    // If view is this instance, destroy() is the override below, which also
                    // cancels job and so stops pending bridge coroutines.
                    view?.let {
                        (it.parent as? ViewGroup)?.let { layout ->
                            layout.removeView(view)
                        }
                        it.destroy()
                    }
                }
                return true
            } else {
                // Below API 26 the detail object is not available, so the default behaviour is
                // kept.
                return super.onRenderProcessGone(view, detail)
            }
        }

        // Only the String overload is overridden. WebViewClient's default request-based overload
        // forwards to it, so both paths end in handleUrlLoading.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
            handleUrlLoading(url) || super.shouldOverrideUrlLoading(view, url)
    }
    /**
     * Parent of the bridge's coroutine scope. Cancelling it in destroy stops bridge work that has
     * been launched but has not yet run.
     */
    val job = Job()
    /**
     * Intent factories used by dispatchHostAction and the bridge. Each must be set before the call
     * that uses it.
     */
    lateinit var createMainIntent: TabIntentFactory
    lateinit var createProductDetailIntent : ProductIntentFactory2
    lateinit var createAttendance: AttendanceIntentFactory
    lateinit var createCategoryExploreIntent: OptionalExtrasIntentFactory
    lateinit var createCouponBoxIntent: CouponBoxIntentFactory
    lateinit var createInviteFriend: InviteFriendIntentFactory
    lateinit var createSampleGoodsReviewWriteIntent: SampleGoodsReviewWriteIntentFactory
    /**
     * When true, http(s) links outside the app's own domain open in an external browser. When
     * false, such links fall through to the later checks in handleUrlLoading.
     */
    private var linkToExternal = true
    /**
     * Controls whether the close host action also logs a UI_CLICK analytics event.
     */
    private var sendCloseButtonEvent = true
    /**
     * Controls whether internal deep links opened through dispatchHostAction are logged with the
     * type and bundle from uriEventParser.
     */
    private var sendDeepLinkEvent = true
    /**
     * When true, appendUserParams replaces a null or empty session id with a fixed fallback value
     * instead of sending it as is.
     */
    var appendQueryParamTempSessionIdWhenSessionIdEmpty = false
    lateinit var configurationProvider: ConfigurationProvider
    lateinit var applicationUtil: ApplicationUtil
    lateinit var getUserIdUseCase: GetUserTokenUseCase
    lateinit var getUserSessionIdUseCase: GetUserSessionIdUseCase
    /**
     * Decides which schemes count as internal links and opens deep links. JavascriptBridge copies
     * the reference when it is built, so this must be set before setupWebView.
     */
    lateinit var internalLinkManager: DeepLinkRouter
    /**
     * When true, the "home" host action finishes the current activity after routing the deep link.
     */
    private var finishActivityAfterHomeLanding = false
    var preventReorder = false
    lateinit var uriEventParser: DeepLinkBundleMapper
    lateinit var braze : BrazeEventTracker
    /**
     * Replaceable hook that onPageFinished calls for every finished page.
     */
    var webDeepLinkPolicy: WebDeepLinkPolicy = DefaultWebDeepLinkPolicy()
    /**
     * Fallback for custom schemes, unknown paths and unknown hosts. When it is null, the custom
     * scheme and unknown path branches return false and the WebView loads the URL itself.
     */
    private var overrideUrlLoadingListener : OverrideUrlLoadingListener? = null
    /**
     * Set only through setupWebView. Until then it is null, and every event sent through the safe
     * calls is dropped.
     */
    var dispatchViewIntent : ((WebViewEvent) -> Unit)? = null
        private set
    private var screenName : String? = null
    var onPageLoadedProgressListener : (() -> Unit)? = null
        internal set
    var onScreenModeChangedListener : ((View?, Boolean) -> Unit)? = null
        private set
    var onProgressChangeListener : ((Int) -> Unit)? = null
    /**
     * Start time in SystemClock.elapsedRealtime milliseconds. It is read only by elapsedTime in
     * the session-lost log.
     */
    private var requestStartTime = 0L
    /**
     * Created on first access, which happens at the first touch because both touch overrides check
     * its parent. A non-null parent means the error overlay is showing.
     */
    private val webViewErrorComposeView by lazy { ComposeView(context) }

    /**
     * Seconds since requestStartTime: a start of 10000 ms and a current value of 12500 ms give
     * 2.5. If setRequestStartTime was never called, the start is 0 and the result is the time
     * since boot.
     */
    private val elapsedTime: Double
        get() = (SystemClock.elapsedRealtime() - requestStartTime) / 1000.0

    fun setLinkToExternal(linkToExternal: Boolean) {
        this.linkToExternal = linkToExternal
    }

    fun setSendCloseButtonEvent(sendCloseButtonEvent: Boolean) {
        this.sendCloseButtonEvent = sendCloseButtonEvent
    }

    fun setSendDeepLinkEvent(sendDeepLinkEvent: Boolean) {
        this.sendDeepLinkEvent = sendDeepLinkEvent
    }

    fun setFinishActivityAfterHomeLanding(finishActivityAfterHomeLanding: Boolean) {
        this.finishActivityAfterHomeLanding = finishActivityAfterHomeLanding
    }

    fun setOverrideUrlLoadingListener(overrideUrlLoadingListener: OverrideUrlLoadingListener) {
        this.overrideUrlLoadingListener = overrideUrlLoadingListener
    }

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    fun setOnPageLoadedProgressListener(listener: () -> Unit) {
        onPageLoadedProgressListener = listener
    }

    fun setOnScreenModeChangedListener(listener: (View?, Boolean) -> Unit) {
        onScreenModeChangedListener = listener
    }

    fun setRequestStartTime(requestStartTime: Long) {
        this.requestStartTime = requestStartTime
    }

    /**
     * The policy receives both clients, which is how webViewClient and fullscreenChromeClient
     * become active on this view.
     */
    private fun setWebViewSettingPolicy(webViewSettingPolicy: WebViewSettingPolicy) {
        webViewSettingPolicy.applySettings(this, fullscreenChromeClient, webViewClient)
    }

    override fun destroy() {
        // Runs the platform teardown before cancelling job, so bridge coroutines stop even though
        // the view can no longer be used.
        super.destroy()
        job.cancel()
    }

    /**
     * Every URL load, including loadUri and the companion's url branch, passes through
     * appendUserParams. goBack and reload do not pass through it.
     */
    override fun loadUrl(url: String) {
        val newUrl = appendUserParams(url)
        super.loadUrl(newUrl)
    }

    /**
     * Same parameter appending as the single-argument overload; the extra headers are passed on
     * unchanged.
     */
    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        super.loadUrl(appendUserParams(url), additionalHttpHeaders)
    }

    fun loadUri(uri: Uri) {
        loadUrl(uri.toString())
    }

    /**
     * While the overlay is attached, every touch is taken from the web content so the page
     * underneath cannot react. The events then arrive at onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (webViewErrorComposeView.parent != null) {
            true
        } else {
            super.onInterceptTouchEvent(event)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Forwards the intercepted event to the overlay by hand, because intercepting keeps it
        // from reaching the child through normal dispatch.
        return if (webViewErrorComposeView.parent != null) {
            webViewErrorComposeView.dispatchTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Reads message and callback from the URL query. For example, the query
     * message=Hi&callback=done() shows "Hi" and, when confirmed, evaluates "javascript:done()". A
     * missing callback means no script runs.
     */
    fun showAlertDialog(url: String) {
        val uri = getUri(url)
        val message = getParameterValue(uri, PARAMETER_MESSAGE)
        val callback = getParameterValue(uri, PARAMETER_CALLBACK)
        // Showing a dialog window on an activity that is finishing can fail, so nothing is shown
        // in that case.
        if ((context as? Activity)?.isFinishing == true) return
        AlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.check) { dialog, _, _ ->
                (context as? Activity)?.let {
                    // The activity may start finishing while the dialog is open, so this is
                    // checked again at click time.
                    if (it.isFinishing) return@let
                    dialog.dismiss()
                    callback?.let { callback ->
                        evaluateJavascript("javascript:$callback", null)
                    }
                }
            }
            .setOnKeyListener { dialog, keyCode, event ->
                // 뒤로 가기 외의 키는 소비하고, 뒤로 가기 키는 기본 처리로 넘긴다
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return@setOnKeyListener true
                }

                // Acting only on key-up makes one back press run the callback once rather than
                // twice. In this alert, back counts as confirmation and runs callback.
                if (event.action == KeyEvent.ACTION_UP) {
                    (context as? Activity)?.let { activity ->
                        if (!activity.isFinishing) {
                            dialog.dismiss()
                            callback?.let {
                                evaluateJavascript("javascript:$callback", null)
                            }
                        }
                    }
                }
                false
            }
            .show()
    }

    /**
     * The yes and no query values are script bodies run on the matching button. Back on key-up
     * runs the no script, the same as the negative button.
     */
    fun showConfirmDialog(url: String) {
        val uri = getUri(url)
        val message = getParameterValue(uri, PARAMETER_MESSAGE)
        val yes = getParameterValue(uri, PARAMETER_YES)
        val no = getParameterValue(uri, PARAMETER_NO)
        if ((context as? Activity)?.isFinishing == true) return
        AlertDialogBuilder(context)
            .setMessage(message)
            .setPositiveButton(R.string.valrazo_yes) { _, _, _ ->
                yes?.let { evaluateJavascript("javascript:$it", null) }
            }
            .setNegativeButton(R.string.valrazo_no) { _, _, _ ->
                no?.let { evaluateJavascript("javascript:$it", null) }
            }
            .setOnKeyListener { dialog, keyCode, event ->
                // 뒤로 가기 외의 키는 소비하고, 뒤로 가기 키는 기본 처리로 넘긴다
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return@setOnKeyListener true
                }

                if (event.action == KeyEvent.ACTION_UP) {
                    (context as? Activity)?.let { activity ->
                        if (!activity.isFinishing) {
                            dialog.dismiss()
                            no?.let { evaluateJavascript("javascript:$it", null) }
                        }
                    }
                }
                false
            }
            .show()
    }

    private fun getUri(url: String): Uri {
        // Uri.parse does not validate, so a malformed string still yields a Uri whose parts may be
        // null.
        return Uri.parse(url)
    }

    private fun getParameterValue(
        uri: Uri,
        parameterName: String
    ): String? {
        // Returns the decoded value, or null when the parameter is absent. Uri.getQueryParameter
        // throws UnsupportedOperationException for opaque URIs such as mailto: URLs.
        return uri.getQueryParameter(parameterName)
    }

    fun showToastFromUrl(url: String) {
        // Shows nothing when the message parameter is missing.
        getUri(url).let { uri ->
            getParameterValue(uri, PARAMETER_MESSAGE)?.let { message ->
                context.showToast(message)
            }
        }
    }

    /**
     * @return true if the program handles loading url itself, either successfully or not.
     */
    fun handleUrlLoading(url: String): Boolean {
        // The when branches are checked in order and the first match wins. Branches that finish
        // without returning fall to the final return true, so the WebView does not load those
        // URLs. Example: an https URL on another host with linkToExternal true opens the browser
        // and returns true. The same URL with linkToExternal false skips the mailto, tel and
        // custom-scheme checks, reaches the path switch, and returns the listener's answer or
        // false.
        val parsedUrl = getUri(url)
        when {
            // Checked before isInternalLink so a log URL is only tracked and never routed as a
            // deep link.
            isValrazoLogUrl(url) -> EventTracker.trackUrlEvent(context, url)
            isInternalLink(parsedUrl) -> dispatchHostAction(parsedUrl, url)
            // If the braze tracker consumes the deep link, it stops here. If not, matching
            // continues with the next branches.
            braze.handleDeepLink(context, parsedUrl) -> return true
            isHttpUrl(url) && linkToExternal && !isValrazoDomain(url) -> {
                openExternalBrowser(parsedUrl)
            }
            isMailtoUrl(url) -> {
                openMailApp(url)
            }
            isTelUrl(url) -> {
                val newIntent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                // A missing dialer is ignored silently, and the URL still counts as handled.
                try {
                    context.startActivity(newIntent)
                } catch (ignored: ActivityNotFoundException) {
                }
            }
            isCustomSchemeUrl(url) -> {
                return overrideUrlLoadingListener?.shouldOverrideNonWebUrl(url) == true
            }

            else -> {
                // Exact path comparison, so a trailing slash such as "/member/login/" does not
                // match and goes to the listener.
                when (parsedUrl.path) {
                    // A login page inside this view means the session was lost. It logs the
                    // activity name and the seconds since the request started, records an
                    // exception, shows a retry message, and blocks the page from loading.
                    AUTH_SESSION_ERROR -> {
                        AppLogger.log(
                            "class=%s; elapsedTime=%f",
                            (context as? Activity)?.javaClass?.simpleName ?: "",
                            elapsedTime
                        )

                        AppLogger.recordException(Exception("SHOPPING_SESSION_LOST"))
                        (context as? Activity)?.let { activity ->
                            AlertDialogBuilder(activity)
                                .setMessage("죄송합니다. 다시 시도해주세요:(")
                                .show()
                        }
                        return true
                    }

                    REDIRECT_SHOPPING -> {
                        // A URL whose scheme the router does not support, such as https, is
                        // rebuilt with DEEP_LINK_SCHEME and the goods-view host. buildUpon keeps
                        // the path, and the original query is copied, so the product parameters
                        // reach the router.
                        val fixedUri = if (internalLinkManager.isSupportedScheme(parsedUrl.scheme)) {
                            parsedUrl
                        } else {
                            AppLogger.debug("Changed scheme '${parsedUrl.scheme}' to '$DEEP_LINK_SCHEME'")
                            parsedUrl.buildUpon().scheme(DEEP_LINK_SCHEME)
                                .authority(DeepLinkHost.GOODS_VIEW.host)
                                .encodedQuery(parsedUrl.query)
                                .build()
                        }
                        internalLinkManager.handleDeepLink(context, fixedUri)
                        return true
                    }
                    // Only finishes the current activity. It does not start the main screen, so
                    // the user returns to whatever is below it in the back stack.
                    GO_TO_HOME -> {
                        (context as? Activity)?.let { activity ->
                            activity.finish()
                        }
                        return true
                    }
                }
                // Other paths are left to the listener. Null or false lets the WebView load the
                // URL normally.
                return overrideUrlLoadingListener?.shouldOverridePath(url) == true
            }
        }
        // Every branch that did not return above consumes the URL, so the WebView never loads it.
        return true
    }

    /**
     * Reached for URLs whose scheme the router supports. "close" must match exactly; every other
     * check is a substring test on the host, taken in order, with the first match winning.
     */
    fun dispatchHostAction(uri: Uri, url: String) {
        val host = uri.host
        if (host == "close") {
            (context as? Activity)?.finish()
            // Finishing is requested before logging, which only queues the close, so the event is
            // still sent.
            if (sendCloseButtonEvent) {
                val bundle = Bundle()
                bundle.putString("ui_name", "close_btn")
                EventTracker.logTypedEvent(context, LogEvent.LogEventType.UI_CLICK, bundle)
            }
        } else when {
            host!!.contains("showConfirm") -> showConfirmDialog(url)
            host.contains("showAlert") -> showAlertDialog(url)
            host.contains("showToast") -> showToastFromUrl(url)
            // A missing parameter defaults to true. String.toBoolean is true only for "true" in
            // any case, so "false" and "yes" both give false.
            host.contains("showProgress") -> dispatchViewIntent?.invoke(
                WebViewEvent.ShowProgressEvent(
                    uri.getQueryParameter("allowsUserInteraction")?.toBoolean() ?: true
                )
            )
            host.contains("dismissProgress") -> dispatchViewIntent?.invoke(WebViewEvent.DismissProgressEvent)
            // A missing title parameter sets an empty title.
            host.contains("setActionBarTitle") -> dispatchViewIntent?.invoke(
                WebViewEvent.SetActionBarTitleEvent(uri.getQueryParameter("title") ?: "")
            )
            // Routes the full URI through the deep link router and can then finish this screen,
            // depending on finishActivityAfterHomeLanding.
            host.contains("home") -> {
                internalLinkManager.handleDeepLink(context, uri)
                if (finishActivityAfterHomeLanding) {
                    (context as? Activity)?.finish()
                }
            }
            host.contains("backToHome") -> {
                // Opens the main screen on the shopping tab without finishing this activity.
                val intent = createMainIntent.newIntentForTabs(context, MainTab.SHOPPING)
                context.startActivity(intent)
            }
            // Other URIs the router recognises as the app's own are opened. They are logged only
            // when uriEventParser maps them to an event type, with ui_name "link" added to its
            // bundle.
            internalLinkManager.isValrazoUri(uri) -> {
                internalLinkManager.startInternalLink(context, uri)
                if (sendDeepLinkEvent) {
                    uriEventParser.toLogType(uri)?.let { eventType ->
                        val bundle = uriEventParser.toBundle(uri)
                        bundle.putString("ui_name", "link")
                        EventTracker.logTypedEvent(context, eventType, bundle)
                    }
                }
            }
            else -> overrideUrlLoadingListener?.onUnhandledHostAction(url)
        }
    }


    /**
     * Any scheme other than the four excluded prefixes counts as custom, including intent and
     * app-specific schemes.
     */
    private fun isCustomSchemeUrl(url: String) = url.startsWith("http://").not()
            && url.startsWith("https://").not()
            && url.startsWith("javascript:").not()
            && url.startsWith("tel:").not()

    private fun isMailtoUrl(url: String) = url.startsWith("mailto:")

    /**
     * Matches the app's host and its subdomains, or any URL that starts with the configured server
     * domain string.
     */
    private fun isValrazoDomain(url: String) = isValrazoHost(Uri.parse(url)) || url.startsWith(ActivityInjectors.serverDomain())

    /**
     * The host is lowercased and must equal the domain or end with a dot followed by it, so a host
     * that only ends in the same letters without the dot is rejected. A URI without a host returns
     * false.
     */
    private fun isValrazoHost(uri: Uri): Boolean {
        val host = uri.host?.lowercase() ?: return false
        return host == "valrazo.co.kr" || host.endsWith(".valrazo.co.kr")
    }

    private fun isInternalLink(uri: Uri?) = internalLinkManager.isSupportedScheme(uri?.scheme)

    private fun isTelUrl(url: String) = url.startsWith("tel:")

    /**
     * Requires both an http(s) scheme and a host, so "http:foo" has no host and is not treated as
     * web.
     */
    private fun isHttpUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme
        val host = uri.host
        return scheme != null && (scheme == "http" || scheme == "https") && host != null
    }

    fun goBackOrReload(webView: WebView?) {
        // The overlay is removed first so touches reach the page again before navigation starts.
        removeView(webViewErrorComposeView)
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            webView?.reload()
        }
    }

    /**
     * Must be called once, after the lateinit fields are set. The bridge reads internalLinkManager
     * and braze when it is built, and the settings policy activates both clients.
     */
    fun setupWebView(
        activityResultRegistry: ActivityResultRegistry,
        dispatchViewIntent : ((WebViewEvent) -> Unit)?,
        lifecycle: Lifecycle,
        webViewSettingPolicy: WebViewSettingPolicy = DefaultWebViewSettingPolicy()
    ) {
        this.dispatchViewIntent = dispatchViewIntent
        registerJavascriptInterface(activityResultRegistry, dispatchViewIntent, lifecycle)
        setWebViewSettingPolicy(webViewSettingPolicy)
    }

    private fun registerJavascriptInterface(
        activityResultRegistry: ActivityResultRegistry,
        dispatchViewIntent : ((WebViewEvent) -> Unit)?,
        lifecycle: Lifecycle
    ) {
        // AuthenticationHelper follows the given lifecycle through the observer registered on the
        // next line. The bridge object is exposed to page scripts as window.valrazoInterface.
        val jsInterface = JavascriptBridge(activityResultRegistry, dispatchViewIntent)
        lifecycle.addObserver(jsInterface.authenticationHelper)
        addJavascriptInterface(jsInterface, "valrazoInterface")
    }

    fun showSslErrorDialog(error: SslError, handler: SslErrorHandler) {
        // SSL_EXPIRED gets its own message; every other primary error uses the default message.
        val message = if (error.primaryError == SslError.SSL_EXPIRED) {
            context.getString(R.string.contentwebview_sslerror_expired)
        } else {
            context.getString(R.string.contentwebview_sslerror_default)
        }
        // Both buttons call handler.cancel(), so this dialog never lets a page with a certificate
        // error load. The URL and error code are logged either way.
        AlertDialogBuilder(context)
            .setMessage(context.getString(R.string.contentwebview_sslerror_dialog, message))
            .setPositiveButton(context.getString(R.string.valrazo_yes)) { _, _, _ -> handler.cancel() }
            .setNegativeButton(context.getString(R.string.valrazo_no)) { _, _, _ -> handler.cancel() }
            .show()
        AppLogger.log("URL : ${error.url}")
        AppLogger.recordException(Exception("[${error.primaryError}] SSL exception"))
    }

    fun openMailApp(url: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))

        try {
            context.startActivity(emailIntent)
        } catch (e: ActivityNotFoundException) {
            // A missing mail app is reported with the invalid-email toast.
            context.showToast(R.string.invalid_email_format)
        }
    }

    private fun isValrazoLogUrl(url: String) = url.startsWith("valrazo-log://")

    fun openExternalBrowser(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // SINGLE_TOP reuses a matching activity already on top of the task instead of stacking a
        // copy. A missing browser is ignored silently.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        try {
            context.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    /**
     * Returns empty strings and other hosts unchanged. For the app's host it adds session, user,
     * device, platform, version code and device scale parameters. appendQueryParameter never
     * replaces existing entries, so a URL that already carries these parameters gets a second copy
     * of each.
     */
    fun appendUserParams(url: String): String {
        if (url.isEmpty()) return url
        if (!isValrazoHost(Uri.parse(url))) return url

        val scheme = Uri.parse(url).buildUpon()
        if (appendQueryParamTempSessionIdWhenSessionIdEmpty) {
            // 세션 ID가 비어 있으면 임시 세션 ID를 대신 전달한다
            val sessionId = getUserSessionIdUseCase.getUserSessionId().let {
                // Fixed fallback value used only when the flag is on and the session id is null or
                // empty.
                if (it.isNullOrEmpty()) "roqkffntus" else it
            }
            scheme.appendQueryParameter("valrazo_session_id", sessionId)
        } else {
            scheme.appendQueryParameter("valrazo_session_id", getUserSessionIdUseCase.getUserSessionId())
        }
        scheme
            .appendQueryParameter("valrazo_user_id", getUserIdUseCase.getUserToken())
            .appendQueryParameter("valrazo_device_id", getDeviceId(context))
            .appendQueryParameter("valrazo_platform", "android")
            .appendQueryParameter("valrazo_app_version", configurationProvider.getVersionCode().toString())
            .appendQueryParameter("valrazo_device_scale", applicationUtil.getDeviceScale().toString())

        return scheme.build().toString()
    }

    fun getDeviceId(context: Context): String {
        // Sends an empty device id when the helper has none.
        return DeviceIdHelper.getDeviceId(context) ?: ""
    }

    fun showErrorPage(title: String, description: String, onClickButton: () -> Unit) {
        // Content is set before the view is attached, so the overlay renders the new texts as soon
        // as it is added. Callers must remove it before calling this again.
        webViewErrorComposeView.setContent {
            ErrorViewContent(
                title = title,
                description = description,
                view = this,
                onClickButton = onClickButton
            )
        }
        addView(webViewErrorComposeView)
    }

    inner class JavascriptBridge(
        activityResultRegistry: ActivityResultRegistry,
        dispatchViewIntent : ((WebViewEvent) -> Unit)?
    ) : AuthenticationCallback, CommonJsInterface, AnalyticsJsInterface, NavigationJsInterface, PointJsInterface, ClipboardJsInterface {

        override val context = this@ValraZoUnNestedWebView.context
        /**
         * A child of the outer job, so destroy cancels pending launches from every bridge method.
         */
        override val coroutineScope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)
        /**
         * Receives this bridge as its AuthenticationCallback, so authentication results come back
         * through onSuccess and onFailure.
         */
        override val authenticationHelper = AuthenticationHelper(activityResultRegistry, this)
        override val internalLinkManager = this@ValraZoUnNestedWebView.internalLinkManager
        override val dispatchViewIntent = dispatchViewIntent
        override val braze = this@ValraZoUnNestedWebView.braze
        override val webView: WebView = this@ValraZoUnNestedWebView
        // The launchers below send their events here.
        private val eventListener = dispatchViewIntent

        /**
         * Calls into the page's valrazoCallbacks registry. For example, id "7" runs
         * "javascript:valrazoCallbacks['7'].success()". A null id does nothing.
         */
        override fun onSuccess(callbackId: String?) {
            if (callbackId != null) {
                evaluateScript("javascript:valrazoCallbacks['$callbackId'].success()")
            }
        }

        /**
         * Same registry as onSuccess, calling fail() on the entry for that id.
         */
        override fun onFailure(callbackId: String?) {
            if (callbackId != null) {
                evaluateScript("javascript:valrazoCallbacks['$callbackId'].fail()")
            }
        }

        override fun onDismiss() {

        }

        @JavascriptInterface
        fun getLocation(result: String) {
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
        fun setBrandToolbar(result: String) {
            var payload: BrandToolbarPayload? = null
            try {
                payload = Gson().fromJson(result, BrandToolbarPayload::class.java)
            } catch (e: JsonSyntaxException) {
            }
            
            if (payload != null) {
                dispatchViewIntent?.invoke(
                    BrandToolbarState(
                        visibility = payload.visibility,
                        links = payload.links?.let {
                            BrandToolbarState.BrandToolbarLinks(
                                blog = it.blog,
                                insight = it.insight,
                                keywordShoppingLink = it.keywordShoppingLink,
                                keywordShoppingPath = it.keywordShoppingPath,
                                keywordShoppingAppPath = it.keywordShoppingAppPath
                                )},
                        menu = payload.menu?.let { BrandToolbarState.BrandToolbarMenu(it.items) }
                    )
                )
            }
        }


        @JavascriptInterface
        fun setDealEventToolbar(result: String) {
            var payload: DealEventPayload? = null
            try {
                payload = Gson().fromJson(result, DealEventPayload::class.java)
            } catch (e: JsonSyntaxException) {
            }

            if (payload != null) {
                dispatchViewIntent?.invoke(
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
                dispatchViewIntent?.invoke(WebViewEvent.DealEventToolbarHide)
            }
        }

        @JavascriptInterface
        fun close(result: String) {
            coroutineScope.launch {
                onSuccess(result)
                (context as? Activity)?.finish()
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
        fun setTitle(result: String) {
            coroutineScope.launch {
                dispatchViewIntent?.invoke(WebViewEvent.SetActionBarTitleEvent(result))
            }
        }

        @JavascriptInterface
        fun goToValrazoShopping(result: String) {
            coroutineScope.launch {
                context.startActivity(createMainIntent.newIntentForTabs(context, MainTab.SHOPPING))
            }
        }

        @JavascriptInterface
        fun goToProductDetail(result: String) {
            coroutineScope.launch {
                result.toIntOrNull()?.let { productId ->
                    context.startActivity(createProductDetailIntent.newIntent(context, productId, null, null, false))
                }
            }
        }

        @JavascriptInterface
        fun goToProductExplore(result: String) {
            coroutineScope.launch {
                context.startActivity(createCategoryExploreIntent.newIntent(context, 0, null, null, null))
                onSuccess(result)
            }
        }

        @JavascriptInterface
        fun showOSShareForGiveaway(result: String) {
            coroutineScope.launch {
                dispatchViewIntent?.invoke(WebViewEvent.ShareGiveaway(result))
            }
        }

        @JavascriptInterface
        fun shareLink(resultJson: String) {
            coroutineScope.launch {
                dispatchViewIntent?.invoke(WebViewEvent.ShareLink(resultJson))
            }
        }

        @JavascriptInterface
        fun showOSShareForInvite(result: String) {
            coroutineScope.launch {
                dispatchViewIntent?.invoke(WebViewEvent.ShareInvite(result))
            }
        }

        @JavascriptInterface
        fun getAppAlarmSetting(result: String) {
            coroutineScope.launch {
                val enabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
                evaluateScript("javascript:valrazoCallbacks['$result'].success('{\"valrazo_push\":$enabled}')")
            }
        }

        @JavascriptInterface
        fun goToAttendance(result: String) {
            coroutineScope.launch {
                context.startActivity(createAttendance.newIntent(context))
                onSuccess(result)
            }
        }

        @JavascriptInterface
        fun osShareAttendanceCrew(result: String) {
            coroutineScope.launch {
                dispatchViewIntent?.invoke(WebViewEvent.ShareAttendanceCrew(result))
            }
        }

        @JavascriptInterface
        fun goToReferralProgram(result: String) {
            coroutineScope.launch {
                context.startActivity(createInviteFriend.newIntent(context))
                onSuccess(result)
            }
        }

        @JavascriptInterface
        fun showOSShareForSpecialOfferCrew(result: String) {
            coroutineScope.launch {
                dispatchViewIntent?.invoke(WebViewEvent.ShareSpecialOfferCrew(result))
            }
        }

        /**
         * When the JSON has a callbackId, it sends BooleanEvent(false) and then CallbackEvent with
         * that id, in that order, through eventListener.
         */
        inner class FailureCallbackReplier(private val result: String?) {

            operator fun invoke() {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    if (json.has("callbackId")) {
                        eventListener?.invoke(WebViewEvent.BooleanEvent(false))
                        eventListener?.invoke(WebViewEvent.CallbackEvent(json["callbackId"].asString))
                    }
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }
            }
        }

        /**
         * The result is only logged; it does not change which screen opens.
         */
        inner class AttendanceLauncher(private val result: String?) {

            operator fun invoke() {
                AppLogger.d(result)
                context.startActivity(createAttendance.newIntent(context))
            }
        }

        inner class ShoppingActivityLauncher {

            operator fun invoke() {
                val shoppingMainIntent = Intent(context, ShoppingActivity::class.java)
                context.startActivity(shoppingMainIntent)
            }
        }

        /**
         * Null JSON or a productId that cannot be read as an int ends quietly. {"productId":"12"}
         * still opens product 12 because Gson parses numeric strings.
         */
        inner class ProductDetailLauncher(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java) ?: return
                if (json.has("productId")) {
                    val productId = runCatching { json["productId"].asInt }.getOrNull() ?: return
                    val intent = createProductDetailIntent.newIntent(context, productId, null, null, false)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Example: id 0 with categoryId 15 opens category 15, and id 3 opens category 3 whatever
         * categoryId holds.
         */
        inner class CategoryExploreLauncher(private val result: String?) {

            operator fun invoke() {
                try {
                    val data = Gson().fromJson<CategoryData>(result, object : TypeToken<CategoryData>() {}.type) ?: return
                    // A non-positive id falls back to the category id
                    val categoryId = data.id.takeIf { it > 0 } ?: data.categoryId
                    val intent = createCategoryExploreIntent.newIntent(context, categoryId, null, null, null)
                    context.startActivity(intent)
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }
            }
        }

        /**
         * A missing or null JSON object leaves mainTab null, and the coupon box still opens with
         * that null.
         */
        inner class MainTabCouponLauncher(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                var mainTab: String? = null
                if (json != null && json.has("mainTab")) {
                    mainTab = json["mainTab"].asString
                }
                context.startActivity(createCouponBoxIntent.newIntent(context, mainTab))
            }
        }

        /**
         * Logs the result and opens the invite screen with a null argument.
         */
        inner class InviteFriendLauncher(private val result: String?) {

            operator fun invoke() {
                AppLogger.d(result)
                context.startActivity(createInviteFriend.newIntent(context, null))
            }
        }

        /**
         * A crewName sends CrewNameEvent; without one, the link-generation failure toast is shown.
         */
        inner class CrewNameCallbackInvoker(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                if (json.has("crewName")) {
                    eventListener?.invoke(WebViewEvent.CrewNameEvent(json["crewName"].asString))
                } else {
                    context.showToast(context.getString(R.string.generate_one_link_fail))
                }
            }
        }

        /**
         * Sends ReferralCodeEvent only when referralCode is present; otherwise it does nothing.
         */
        inner class ReferralCodeInvoker(private val result: String?) {

            operator fun invoke() {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    if (json.has("referralCode")) {
                        val code = json["referralCode"].asString
                        eventListener?.invoke(WebViewEvent.ReferralCodeEvent(code))
                    }
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }

            }
        }

        /**
         * Sends CallbackIdEvent. CallbackIdReplier sends CallbackIdOnlyEvent for the same input.
         */
        inner class CallbackIdInvoker(private val result: String?) {

            operator fun invoke() {
                try {
                    val json = Gson().fromJson(result, JsonObject::class.java)
                    if (json.has("callbackId")) {
                        eventListener?.invoke(WebViewEvent.CallbackIdEvent(json["callbackId"].asString))
                    }
                } catch (e: UnsupportedOperationException) {
                    AppLogger.e(e)
                } catch (e: JSONException) {
                    AppLogger.e(e)
                }

            }
        }

        inner class CallbackIdReplier(private val result: String?) {

            operator fun invoke() {
                val json = Gson().fromJson(result, JsonObject::class.java)
                if (json.has("callbackId")) {
                    eventListener?.invoke(WebViewEvent.CallbackIdOnlyEvent(json["callbackId"].asString))
                }

            }
        }
    }

    /**
     * Answers from shouldOverrideNonWebUrl and shouldOverridePath are returned directly from
     * handleUrlLoading, where true stops the WebView's own load.
     */
    interface OverrideUrlLoadingListener {
        fun shouldOverrideNonWebUrl(url: String) : Boolean
        fun onUnhandledHostAction(url: String)
        fun shouldOverridePath(url: String) : Boolean
    }

    companion object {
        private const val DEEP_LINK_SCHEME = "valrazo"

        private const val PARAMETER_CALLBACK = "callback"

        private const val PARAMETER_MESSAGE = "message"
        private const val PARAMETER_YES = "yes"
        private const val PARAMETER_NO = "no"

        /**
         * Compared with Uri.path in handleUrlLoading, so only these exact paths match.
         */
        private const val AUTH_SESSION_ERROR = "/member/login"
        private const val REDIRECT_SHOPPING = "/goods/view"
        private const val GO_TO_HOME = "/main/index"

        /**
         * HTML takes priority and is loaded with a null base URL, so appendUserParams is skipped
         * for it. Otherwise the URL goes through the overridden loadUrl. When both are null,
         * nothing is loaded.
         */
        @JvmStatic
        fun loadHtmlOrUrl(webView: ValraZoUnNestedWebView, html: String?, url: String?) {
            if (html != null) {
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
            } else if (url != null) {
                webView.loadUrl(url)
            }
        }
    }
}
