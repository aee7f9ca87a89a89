/*
 * Builds its layout in code: a WebView placed under a CustomToolbarWrapper, with the left button,
 * title and URL taken from the intent extras. Field injection is registered in init as a
 * context-available listener. ComponentActivity dispatches that listener during onCreate, before
 * the content is built, so the lateinit fields are set before they can be read.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import analytics.AnalyticsTracker
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kr.co.dralero.valrazo.presentation.link.DeepLinkRouter
import kr.co.dralero.valrazo.presentation.location.LocationHelper
import manager.WebViewManager
import kr.co.dralero.valrazo.presentation.activity.BaseActivity
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper

/**
 * A plain web page with a title: the extras "intent_key_url" (the page) and "intent_key_title".
 * "intent_key_mode" = [Mode.POPUP] shows a close button instead of back. The component injects its fields through
 * [ValraZoSimpleWebActivityFieldInjector] once a context is available, and the toolbar frame.
 */
class ValraZoSimpleWebActivity : BaseActivity(), GeneratedComponentManagerHolder {

    /**
     * Created on first use, by generatedComponent() or componentManager(). Kotlin's default lazy
     * is synchronized, so only one instance is made.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * value is the Int written to and compared with the intent_key_mode extra.
     */
    enum class Mode(val value: Int) { DEFAULT(0), POPUP(1) }

    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var deepLinkRouter: DeepLinkRouter
    lateinit var locationHelper: LocationHelper
    lateinit var webViewManager: WebViewManager

    private lateinit var toolbarWrapper: CustomToolbarWrapper

    init {
        addOnContextAvailableListener {
            (generatedComponent() as ValraZoSimpleWebActivityEntryPoint)
                .injectValraZoSimpleWebActivity(this)
        }
    }

    override fun getActionBarToolbar(): Toolbar = toolbarWrapper.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarWrapper = CustomToolbarWrapper(this)
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        val webView = WebView(this).apply { webViewClient = WebViewClient() }
        toolbarWrapper.setContentBelow(this, webView)
        toolbarWrapper.setupToolbar()
        // A missing extra reads as DEFAULT, so no close button is set.
        if (intent.getIntExtra("intent_key_mode", Mode.DEFAULT.value) == Mode.POPUP.value) {
            toolbarWrapper.setLeftButton(CustomToolbarWrapper.ButtonType.CLOSE_BUTTON)
        }
        toolbarWrapper.setTitle(intent.getCharSequenceExtra("intent_key_title"))
        // Without the URL extra nothing is loaded and the page stays empty.
        intent.getStringExtra("intent_key_url")?.let { webView.loadUrl(it) }
    }
}
