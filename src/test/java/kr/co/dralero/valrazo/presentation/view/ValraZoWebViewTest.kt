/*
 * Builds ValraZoWebView inside PageWebViewHost and takes the bridge it registered as
 * valrazoInterface from the shadow WebView. The tests call the bridge as the page would, then
 * check the WebViewEvents passed to the callback, the clipboard, the started activities and the
 * JavaScript evaluated back. The shared sslErrorDialogAnswers drives the SSL error dialog for this
 * view and for ValraZoUnNestedWebView.
 */
package kr.co.dralero.valrazo.presentation.view

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.net.http.SslCertificate
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.brand.viewmodel.MoreProductsBottomSheetSingletons.BrandToolbarState
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import qi.WebViewEvent

/** The page web view (benefits tab, terms, simple web screens) and its valrazoInterface bridge. */
@RunWith(RobolectricTestRunner::class)
class ValraZoWebViewTest {
    @Test
    fun loadsPagesAndRunsTheBridge() {
        // PageWebViewHost supplies the Hilt view component the web view needs.
        val activity = Robolectric.buildActivity(PageWebViewHost::class.java).setup().get()
        val events = mutableListOf<WebViewEvent>()
        val webView = ValraZoWebView(activity).also {
            activity.setContentView(it)
            // The callback collects every WebViewEvent, so the tests can check both the kind of
            // each event and how many were sent.
            it.initialize(activity.activityResultRegistry, { e -> events += e }, activity.lifecycle)
        }
        // The cast fails if the interface is registered under another name or type.
        val bridge = shadowOf(webView).getJavascriptInterface("valrazoInterface") as ValraZoWebView.JavascriptBridge
        val app = RuntimeEnvironment.getApplication()

        webView.loadUrl("https://m.valrazo.co.kr/event/benefit")
        val url = shadowOf(webView).lastLoadedUrl
        // The URL had no query, so the app's parameters start one: the loaded URL begins with
        // "benefit?".
        assertTrue(url, url.startsWith("https://m.valrazo.co.kr/event/benefit?") && url.contains("valrazo_platform=android"))

        bridge.setTitle("혜택")
        bridge.setBrandToolbar("{\"visibility\":true,\"links\":{\"blog\":\"https://blog.example\"},\"menu\":{\"items\":[\"coupon\"]}}")
        bridge.copyToClipboard("{\"text\":\"ABCD-1234\"}")
        bridge.goToValrazoShopping("")
        // Runs the posted title event and the activity start before the checks.
        ShadowLooper.idleMainLooper()
        // the title is set on the main thread (the page calls from its own), the brand toolbar at once
        assertTrue(events.toString(), WebViewEvent.SetActionBarTitleEvent("혜택") in events)
        // single() also asserts that exactly one brand toolbar state was sent.
        val brand = events.filterIsInstance<BrandToolbarState>().single()
        assertTrue(brand.visibility)
        assertEquals("https://blog.example", brand.links!!.blog)
        assertEquals(listOf("coupon"), brand.menu!!.items)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("ABCD-1234", clip.getItemAt(0).text.toString())
        val shopping = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, shopping.component!!.className)
        assertEquals(MainTab.SHOPPING.position, shopping.getIntExtra(MainActivity.EXTRA_TAB, -1))

        // a broken brand payload sends nothing; the page's location request is answered with a failure
        bridge.setBrandToolbar("{")
        bridge.getLocation("5")
        ShadowLooper.idleMainLooper()
        // Still 2 events, the title and the first toolbar state: the broken payload and the
        // location request added none.
        assertEquals(2, events.size)
        // The location failure is reported through the page's callback with id 5 and no argument.
        assertEquals("javascript:valrazoCallbacks['5'].fail()", shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun sslErrorDialogNeverProceeds() {
        val activity = Robolectric.buildActivity(PageWebViewHost::class.java).setup().get()
        val webView = ValraZoWebView(activity).also {
            activity.setContentView(it)
            // No events are collected here, since only the handler's answers are checked.
            it.initialize(activity.activityResultRegistry, {}, activity.lifecycle)
        }
        // the page's certificate is not trusted: the load is cancelled whichever button the user taps
        assertEquals(listOf("cancel", "cancel"), sslErrorDialogAnswers(webView))
    }
}

/** Raises an untrusted-certificate error on [webView], taps yes and then no on its dialog, and gives what the handler was told. */
internal fun sslErrorDialogAnswers(webView: WebView): List<String> {
    // Records which method the dialog's button led to.
    val calls = mutableListOf<String>()
    val handler = object : SslErrorHandler() {
        override fun proceed() { calls += "proceed" }
        override fun cancel() { calls += "cancel" }
    }
    // An untrusted-certificate error for the app's domain, which the client must answer through a
    // dialog.
    val error = SslError(SslError.SSL_UNTRUSTED, SslCertificate("m.valrazo.co.kr", "ca", "", ""), "https://m.valrazo.co.kr/")
    // Each pass raises a new error and so a new dialog, taps one button on it, and idles so the
    // click's handling runs.
    for (button in listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE)) {
        shadowOf(webView).webViewClient.onReceivedSslError(webView, handler, error)
        // The latest dialog is the one this error just raised. The call throws if no dialog was
        // shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }
    // For example, ["cancel", "cancel"] means both the yes and the no button cancelled the load.
    return calls
}
