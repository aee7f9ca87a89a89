package kr.co.dralero.valrazo.presentation.thirdparty.braze

import android.os.Bundle
import com.braze.models.inappmessage.InAppMessageSlideup
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.InAppMessageOperation
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import kr.co.dralero.valrazo.presentation.view.PageWebViewHost
import kr.co.dralero.valrazo.presentation.view.ValraZoWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn
import timber.log.Timber

/** A page's braze:// links are logged to Braze; an in-app message's app link opens its screen. */
@RunWith(RobolectricTestRunner::class)
class BrazeActionsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once before any test. The in-app message test signs in and launches the app,
            // which talks to this server.
            AppStart.startServer()
        }
    }

    @Test
    fun pageBrazeLinksAreLogged() {
        val lines = mutableListOf<String>()
        val tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // Keeps only MyAppboy lines that start with EVENT or PURCHASE, so other logging
                // cannot break the exact list comparison at the end.
                if (tag == "MyAppboy" && (message.startsWith("EVENT") || message.startsWith("PURCHASE"))) lines += message
            }
        }
        Timber.plant(tree)
        // PageWebViewHost provides the Hilt view component that ValraZoWebView needs in order to
        // be created.
        val host = Robolectric.buildActivity(PageWebViewHost::class.java).setup().get()
        val webView = ValraZoWebView(host).also {
            host.setContentView(it)
            it.initialize(host.activityResultRegistry, {}, host.lifecycle)
        }
        // Calling shouldOverrideUrlLoading stands for the page following a link. A true result
        // means the web view consumed the link instead of loading it.
        val client = shadowOf(webView).webViewClient
        // The properties are URL-encoded JSON: %7B%22crew%22%3A%22gold%22%7D decodes to
        // {"crew":"gold"}, and that is the form expected in the log.
        assertTrue(client.shouldOverrideUrlLoading(webView, "braze://custom-event?name=weather_share&properties=%7B%22crew%22%3A%22gold%22%7D"))
        // A purchase without properties is logged with properties=null, and the price is logged as
        // given, 12.50.
        assertTrue(client.shouldOverrideUrlLoading(webView, "braze://purchase?productId=P1&currencyCode=KRW&price=12.50&quantity=2"))
        // an unknown braze action is consumed, logging nothing
        assertTrue(client.shouldOverrideUrlLoading(webView, "braze://no-such-action"))
        // Uprooted before the comparison, so the tree stops collecting once the links have been
        // sent.
        Timber.uproot(tree)
        assertEquals(listOf("EVENT name=weather_share properties={\"crew\":\"gold\"}",
            "PURCHASE productId=P1 currencyCode=KRW price=12.50 quantity=2 properties=null"), lines)
    }

    @Test
    fun inAppMessageLinkOpensItsScreen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        val manager = BrazeInAppMessageManager.getInstance()
        manager.registerInAppMessageManager(main)
        val message = InAppMessageSlideup()
        // The manager's listener must let a slide-up message show at once.
        assertEquals(InAppMessageOperation.DISPLAY_NOW, manager.inAppMessageManagerListener.beforeInAppMessageDisplayed(message))
        val links = manager.htmlInAppMessageActionListener
        // true means the app handled the link itself, by starting the main activity on the
        // category tab.
        assertTrue(links.onOtherUrlAction(message, "valrazo://category", Bundle()))
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, open.component!!.className)
        // The -1 default makes a missing tab extra fail instead of matching position 0.
        assertEquals(MainTab.CATEGORY.position, open.getIntExtra(MainActivity.EXTRA_TAB, -1))
        // a web link is left to the SDK
        assertFalse(links.onOtherUrlAction(message, "https://other.example/sale", Bundle()))
    }
}
