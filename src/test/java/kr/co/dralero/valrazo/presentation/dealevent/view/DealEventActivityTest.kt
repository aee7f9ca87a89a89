/*
 * Drives the deal event screen through its deep links under Robolectric and checks the URL its web
 * view loads, the described top-bar buttons, the share chooser and finishing on back. Each test
 * signs in first and then opens the screen with open. The toolbar only changes after the page
 * calls the JavaScript bridge, so the test makes that call itself and idles again before it reads
 * the bar.
 */
package kr.co.dralero.valrazo.presentation.dealevent.view

import android.content.Intent
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** A deal_event link opens the deal event screen: its top bar (back, and share once the page names its event) over the event's commerce web page. */
@RunWith(RobolectricTestRunner::class)
class DealEventActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Fails the test with "no deal event screen" when launchFor returns null; otherwise it calls
     * AppStart.idle before handing the screen back, so the caller asserts after the launch's
     * queued work has run.
     */
    private fun open(link: String): DealEventActivity =
        (AppStart.launchFor(DealEventActivity::class.java, link) ?: error("no deal event screen")).also { AppStart.idle() }

    /**
     * Keeps only texts starting with "[", which in these tests are the bar's button descriptions
     * such as "[back]" and "[share]".
     */
    private fun descriptions(screen: DealEventActivity) = AppStart.laidOutTexts(screen).filter { it.startsWith("[") }

    @Test
    fun twoDealEventsLoadTheirPagesShareAndGoBack() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val first = open("valrazo.link://deal_event?id=1")
        val page = ActivityInjectors.serverDomain() + "/deal-event/1"
        assertEquals(page, shadowOf(first.webView).lastLoadedUrl)
        // until the page names its event, the bar has back only
        assertEquals(listOf("[back]"), descriptions(first))
        // Takes the object the web view registered under the name valrazoInterface and casts it,
        // so the test can call setDealEventToolbar the way the page's script would.
        val bridge = shadowOf(first.webView).getJavascriptInterface("valrazoInterface") as ValraZoWebView.JavascriptBridge
        // The JSON carries visibility true and a toolbar with title, description and eventId 1;
        // once idled, the bar shows "[share]" after "[back]".
        bridge.setDealEventToolbar("""{"visibility": true, "toolbar": {"title": "봄 세일", "description": "최대 50%", "eventId": 1}}""")
        AppStart.idle()
        assertEquals(listOf("[back]", "[share]"), descriptions(first))
        assertTrue(AppStart.tapText(first.window.decorView, "[share]"))
        AppStart.idle()
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The share tap starts a chooser whose wrapped EXTRA_INTENT holds the page URL as
        // EXTRA_TEXT, the same URL the web view loaded.
        assertEquals(page, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(AppStart.tapText(first.window.decorView, "[back]"))
        AppStart.idle()
        assertTrue(first.isFinishing)

        // a second event, as a preview: its own page, and back closes it too
        val second = open("valrazo.link://deal_event_preview?id=2")
        // The preview link with id=2 loads <server>/deal-event/2/preview, so preview only adds a
        // trailing path segment to the event's page.
        assertEquals(ActivityInjectors.serverDomain() + "/deal-event/2/preview", shadowOf(second.webView).lastLoadedUrl)
        assertFalse(second.isFinishing)
        assertTrue(AppStart.tapText(second.window.decorView, "[back]"))
        AppStart.idle()
        assertTrue(second.isFinishing)
    }

    @Test
    fun aLinkWithoutIdIsAnInvalidLinkAndLoadsNothing() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = open("valrazo.link://deal_event")
        assertEquals(screen.getString(R.string.invalid_deeplink_message), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(screen.webView).lastLoadedUrl.isNullOrEmpty())
    }
}
