/*
 * Launches the app with link strings and checks which activity each one opens, and which main tab
 * index. It also checks how the router passes a web-view link to the simple web screen. A server
 * is started once for the class before any test runs. Each test either signs in or stays signed
 * out before launching, because a signed-out launch must land on the entrance screen. tabOf
 * reduces a launched screen to its class and tab extra, so each assertion compares one pair.
 */
package kr.co.dralero.valrazo.presentation.link

import android.net.Uri
import kr.co.dralero.valrazo.application.DeeplinkInjections
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** Links given to the launcher (app links, web links, Kakao links) open their screen, or home for an unknown one. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkDispatchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Returns the launched activity's class paired with its EXTRA_TAB extra, or -1 when the extra
     * is absent, so a screen other than MainActivity yields -1 instead of throwing. The printed
     * extras help diagnose a mismatch.
     */
    private fun tabOf(link: String): Pair<Class<*>, Int> {
        val screen = AppStart.launch(link)
        println("$link -> ${screen.javaClass.simpleName} ${screen.intent.extras?.keySet()?.associateWith { screen.intent.extras?.get(it) }}")
        return screen.javaClass to screen.intent.getIntExtra(MainActivity.EXTRA_TAB, -1)
    }

    @Test
    fun signedInLinksOpenTheirTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        assertEquals(MainActivity::class.java to MainTab.CATEGORY.position, tabOf("valrazo.link://category"))
        assertEquals(MainActivity::class.java to MainTab.EVENT_BENEFIT.position, tabOf("https://brand.example/app/valrazo_benefit_main"))
        // This link carries a percent-encoded app link in its link parameter. It must land on the
        // same tab as the plain category link above.
        assertEquals(MainActivity::class.java to MainTab.CATEGORY.position, tabOf("kakaovalrazo://kakaolink?link=valrazo.link%3A%2F%2Fcategory"))
        assertEquals(MainActivity::class.java to MainTab.HOME.position, tabOf("valrazo.link://no_such_screen"))
    }

    @Test
    fun webViewLinkOpensTheSimpleWebPage() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        val component = SignIn.component()
        val router = component.deepLinkRouter()
        // The router is bound into DeeplinkInjections, with an empty mutable set as the third
        // argument, before startInternalLink is called on it.
        DeeplinkInjections.ROUTER.bind(component, router, mutableSetOf())
        router.startInternalLink(main, Uri.parse("valrazo://web_view?url=http%3A%2F%2F127.0.0.1%3A8765%2Fterms&title=%EC%95%BD%EA%B4%80"))
        // nextStartedActivity pops the latest start recorded on the application shadow, so it is
        // read right after the router call.
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ValraZoSimpleWebActivity", open.component!!.className)
        // The url and title come from the link's percent-encoded query and must arrive decoded in
        // the extras.
        assertEquals("http://127.0.0.1:8765/terms", open.getStringExtra("intent_key_url"))
        assertEquals("약관", open.getStringExtra("intent_key_title"))
    }

    @Test
    fun signedOutLinkReachesTheEntrance() {
        assertEquals(EntranceActivity::class.java, tabOf("valrazo.link://category").first)
    }
}
