package kr.co.dralero.valrazo.presentation.dealevent.view

import android.webkit.WebView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** Job 63: a deal_event link opens the stand-alone deal event page, which loads the event's commerce web page. */
@RunWith(RobolectricTestRunner::class)
class DealEventActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun page(screen: DealEventActivity): ShoppingTabDealEventFragment =
        screen.supportFragmentManager.fragments.filterIsInstance<ShoppingTabDealEventFragment>().single()

    @Test
    fun aDealEventLinkLoadsTheEventPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(DealEventActivity::class.java, "valrazo.link://deal_event?id=1") ?: error("no deal event screen")
        AppStart.idle()
        val page = page(screen)
        assertEquals(1, page.itemId)
        val web = page.requireView().findViewById<WebView>(R.id.wv_deal_event)
        assertEquals(ActivityInjectors.serverDomain() + "/deal-event/1", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun aLinkWithoutIdIsAnInvalidLinkAndLoadsNothing() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launchFor(DealEventActivity::class.java, "valrazo.link://deal_event") ?: error("no deal event screen")
        AppStart.idle()
        val page = page(screen)
        assertEquals(0, page.itemId)
        assertEquals(screen.getString(R.string.invalid_deeplink_message), ShadowToast.getTextOfLatestToast())
        // no event url: the page's web view is given only the empty url of the empty state
        assertTrue(shadowOf(page.requireView().findViewById<WebView>(R.id.wv_deal_event)).lastLoadedUrl.isNullOrEmpty())
    }
}
