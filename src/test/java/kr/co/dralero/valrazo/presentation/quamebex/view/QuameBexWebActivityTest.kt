/*
 * Launches the booth web screen through a deep link built by link and drives it from both ends.
 * The link's url and query decide what the WebView loads. The server's share info for the booth
 * decides whether the share button appears. The JavascriptBridge registered on the WebView is
 * called directly to set the title and to share. A share is started for a result, and feeding
 * RESULT_OK back must make the screen run the page's success callback for the given callbackId.
 */
package kr.co.dralero.valrazo.presentation.quamebex.view

import android.app.Activity
import android.content.Intent
import kr.co.dralero.valrazo.presentation.view.ValraZoUnNestedWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import java.net.URLEncoder

/** The link valrazo://valrazo_popup_store_web opens a booth's page; its share button and its bridge (title, share). */
@RunWith(RobolectricTestRunner::class)
class QuameBexWebActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * booth_title, url and query_params are URL-encoded. With a null url, neither url nor
     * query_params is appended, which the last test depends on.
     */
    private fun link(boothId: String, url: String?) = "valrazo.link://valrazo_popup_store_web?booth_id=$boothId&popup_store_id=popup-1" +
        "&booth_title=" + URLEncoder.encode("라운드랩 부스", "UTF-8") +
        (url?.let { "&url=" + URLEncoder.encode(it, "UTF-8") + "&query_params=" + URLEncoder.encode("ZnJvbT1hcHA=", "UTF-8") } ?: "")

    @Test
    fun boothPageLoadsItsPageAndSharesThroughItsBridge() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link("booth-1", "https://popup.example/booths/booth-1"))
        assertTrue("$screen", screen is QuameBexWebActivity)
        // binding is read directly to reach the screen's WebView.
        val web = (screen as QuameBexWebActivity).binding.webView
        assertEquals("https://popup.example/booths/booth-1?from=app", shadowOf(web).lastLoadedUrl) // query_params is Base64 of from=app
        val shown = AppStart.textsOnceShown(screen, "공유") // the share button comes with the booth's share texts
        assertTrue("$shown", "라운드랩 부스" in shown && "공유" in shown)

        // The bridge is fetched under the name valrazoInterface and its methods are called as the
        // page's JavaScript would call them.
        val bridge = shadowOf(web).getJavascriptInterface("valrazoInterface") as ValraZoUnNestedWebView.JavascriptBridge
        bridge.setTitle("부스 지도")
        assertTrue(AppStart.textsOnceShown(screen, "부스 지도").contains("부스 지도"))
        bridge.shareLink("""{"url":"https://popup.example/b1","message":"놀러오세요","callbackId":"cb1"}""")
        AppStart.idle()
        // The share is started for a result as a chooser. EXTRA_INTENT holds the actual share
        // intent.
        val share = shadowOf(screen).nextStartedActivityForResult
        val sent = share.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The message comes first, then a newline, then the url.
        assertEquals("놀러오세요\nhttps://popup.example/b1", sent.getStringExtra(Intent.EXTRA_TEXT))
        // Returning RESULT_OK delivers the result to the screen, which then answers the page
        // through callback id cb1.
        shadowOf(screen).receiveResult(share.intent, Activity.RESULT_OK, null)
        AppStart.idle()
        // The callback is run by evaluating JavaScript on the WebView, and the string must match
        // exactly.
        assertEquals("javascript:valrazoCallbacks['cb1'].success()", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun aShareWithoutMessageSharesTheLink() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link("booth-1", "https://popup.example/booths/booth-1")) as QuameBexWebActivity
        val bridge = shadowOf(screen.binding.webView).getJavascriptInterface("valrazoInterface") as ValraZoUnNestedWebView.JavascriptBridge
        // the page leaves the message and the callback out as JSON nulls
        bridge.shareLink("""{"url":"https://popup.example/b1","message":null,"callbackId":null}""")
        AppStart.idle()
        val sent = shadowOf(screen).nextStartedActivityForResult.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://popup.example/b1", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun unknownBoothWithoutAPageShowsNoShareButton() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // booth-9 without a url: no page is loaded and the booth's share info is not found.
        val screen = AppStart.launch(link("booth-9", null))
        assertTrue("$screen", screen is QuameBexWebActivity)
        // Several idle rounds let the failed share-info request settle before the texts are read.
        repeat(5) { AppStart.idle() }
        val shown = AppStart.screenTexts(screen)
        // The title from the link is shown even though the share info is missing.
        assertTrue("$shown", "라운드랩 부스" in shown)
        assertFalse("$shown", "공유" in shown) // share-meta-info of booth-9: 404
        assertNull(shadowOf((screen as QuameBexWebActivity).binding.webView).lastLoadedUrl) // no url: nothing loaded
    }
}
