package kr.co.dralero.valrazo.presentation.view

import android.content.ClipboardManager
import android.content.Context
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import qi.WebViewEvent

/** The commerce web view loads its pages and answers the page's valrazoInterface calls. */
@RunWith(RobolectricTestRunner::class)
class ValraZoUnNestedWebViewTest {
    private val activity = Robolectric.buildActivity(WebViewHost::class.java).setup().get()
    private val events = mutableListOf<WebViewEvent>()
    private val webView = ValraZoUnNestedWebView(activity).also {
        activity.setContentView(it)
        it.setupWebView(activity.activityResultRegistry, { e -> events += e }, activity.lifecycle)
    }
    private val bridge = shadowOf(webView).getJavascriptInterface("valrazoInterface") as ValraZoUnNestedWebView.JavascriptBridge
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun loadsPagesAndRunsTheBridge() {
        // a page of the commerce stand-in: loaded as given, with the session header
        webView.loadUrl("http://127.0.0.1:8765/order/cart", mutableMapOf("Authorization" to "Bearer t1"))
        assertEquals("http://127.0.0.1:8765/order/cart", shadowOf(webView).lastLoadedUrl)
        assertEquals("Bearer t1", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        // a link to another page of the app's server stays in the app (no browser)
        webView.handleUrlLoading("${ActivityInjectors.serverDomain()}/order/settle")
        assertNull(shadowOf(app).nextStartedActivity)
        // a page of the app's own domain gets the app's parameters
        webView.loadUrl("https://m.valrazo.co.kr/goods/view?no=1")
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.contains("no=1") && url.contains("valrazo_platform=android") && url.contains("valrazo_device_id="))
        // a page given as HTML
        ValraZoUnNestedWebView.loadHtmlOrUrl(webView, "<script>valrazoInterface.setTitle('장바구니')</script>", null)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("valrazoInterface.setTitle"))

        // what that page calls, called as the page would
        bridge.setTitle("장바구니")
        bridge.copyInviteURLToClipboard("{\"url\":\"https://m.valrazo.co.kr/invite?code=AB12\"}")
        bridge.getAppAlarmSetting("7")
        bridge.goToValrazoShopping("")
        ShadowLooper.idleMainLooper()
        assertTrue(events.toString(), WebViewEvent.SetActionBarTitleEvent("장바구니") in events)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://m.valrazo.co.kr/invite?code=AB12", clip.getItemAt(0).text.toString())
        assertTrue(shadowOf(webView).lastEvaluatedJavascript, shadowOf(webView).lastEvaluatedJavascript.startsWith("javascript:valrazoCallbacks['7'].success("))
        val shopping = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, shopping.component!!.className)
        assertEquals(MainTab.SHOPPING.position, shopping.getIntExtra(MainActivity.EXTRA_TAB, -1))

        // a callback with no JSON object, and the page's own links
        bridge.setDealEventToolbar("not json")
        assertTrue(webView.handleUrlLoading("valrazo://dismissProgress"))
        assertTrue(webView.handleUrlLoading("valrazo://setActionBarTitle?title=주문"))
        assertEquals(
            listOf(WebViewEvent.DealEventToolbarHide, WebViewEvent.DismissProgressEvent, WebViewEvent.SetActionBarTitleEvent("주문")),
            events.takeLast(3)
        )
        bridge.close("9")
        ShadowLooper.idleMainLooper()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sslErrorDialogNeverProceeds() {
        // the page's certificate is not trusted: the load is cancelled whichever button the user taps
        assertEquals(listOf("cancel", "cancel"), sslErrorDialogAnswers(webView))
    }
}
