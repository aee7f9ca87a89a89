/*
 * Adapts WebView chrome callbacks for a ValraZoUnNestedWebView: it logs console output, wraps
 * fullscreen custom views in a black container on the activity's decor view, reports load progress
 * and forwards file chooser requests as events. The customView fields hold at most one shown view.
 * onShowCustomView sets them and onHideCustomView clears them, so each show must be hidden before
 * another can appear.
 */
package kr.co.dralero.valrazo.presentation.view

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import kr.co.dralero.valrazo.presentation.custom.CustomWebChromeClient
import logging.AppLogger
import kr.co.dralero.valrazo.R
import qi.WebViewEvent

class FullscreenChromeClient(
    private val context: Context,
    private val view: ValraZoUnNestedWebView
): CustomWebChromeClient(context) {
    /**
     * Non-null while a view is shown; it blocks a second show, and when it is null hide does
     * nothing.
     */
    private var customView: View? = null
    private var customViewOrientation: Int? = null
    /**
     * Kept so hide can remove the container from the decor view.
     */
    private var customViewContainer: FrameLayout? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    /**
     * Null for a non-activity context, which skips all window changes.
     */
    private fun getHostActivity(): Activity? {
        return context as? Activity
    }

    override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
        AppLogger.tag("ConsoleMessage")
            .log("${message?.message()} -- From line ${message?.lineNumber()} of ${message?.sourceId()}")
        return super.onConsoleMessage(message)
    }

    /**
     * Shows the custom view (e.g. fullscreen video) on top of the activity's decor view.
     */
    override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // The new view is dismissed at once rather than stacked over the current one.
            callback.onCustomViewHidden()
            return
        }

        getHostActivity()?.let {
            // Without a FrameLayout decor view nothing is attached, yet the mode listener still
            // fires with a null view.
            val parent = it.window?.decorView as? FrameLayout
            if (parent != null) {
                val container = FrameLayout(it).apply {
                    setBackgroundColor(ContextCompat.getColor(this@FullscreenChromeClient.context, R.color.black))
                    layoutParams =
                        FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    addView(view)
                }

                // Here view is the parameter, which shadows the web view field, so both arguments
                // are the custom view; the web view is reached as this.view.
                view.viewTreeObserver.addOnGlobalLayoutListener(
                    FullscreenLayoutListener(
                        view,
                        view,
                        it
                    )
                )

                customViewContainer = container
                parent.addView(container)

                customView = view
                customViewCallback = callback

                // hide action bar
                it.actionBar?.hide()
                parent.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }

            this.view.onScreenModeChangedListener?.invoke(customView, true)
        }
    }

    override fun onHideCustomView() {
        if (customView == null) return

        getHostActivity()?.let {
            val parent = it.window?.decorView as? FrameLayout
            if (parent != null) {
                parent.removeView(customViewContainer)
                customViewContainer = null

                customView = null
                // customView is cleared before the callback so that a later show is accepted.
                customViewCallback?.onCustomViewHidden()
                customViewOrientation?.let { orientation ->
                    it.requestedOrientation = orientation
                }

                // show action bar.
                it.actionBar?.show()
                parent.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            }
        }
        // When the container was removed, customView is already null here, so the listener gets
        // null with false.
        view.onScreenModeChangedListener?.invoke(customView, false)
    }

    override fun onProgressChanged(webView: WebView?, progress: Int) {
        super.onProgressChanged(webView, progress)
        // The page-loaded listener is cleared after it runs, so repeated reports of 100 call it
        // only once.
        if (progress == 100) {
            view.onPageLoadedProgressListener?.let {
                it()
                view.onPageLoadedProgressListener = null
            }
        }
        view.onProgressChangeListener?.invoke(progress)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        try {
            view.dispatchViewIntent?.invoke(
                WebViewEvent.FileChooserEvent(filePathCallback, fileChooserParams)
            )
        } catch (e: Exception) {
            AppLogger.tag("FileChooser").log("File chooser event failed: ${e.message}")
            // Answering null cancels the page's pending request instead of leaving it open.
            filePathCallback?.onReceiveValue(null)
        }
        // Returning true claims the request in both outcomes, so on success the callback must be
        // answered by whoever handles the event.
        return true
    }
}
