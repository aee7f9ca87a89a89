/*
 * Drives the recommendation hub screen end to end against the server that AppStart starts once for
 * the class. One test opens the hub from a link, and the other opens it by tapping the home shelf
 * card. Both then wait, through shown, for the inventory's title and products to render, and check
 * their order. Because shown lays out Compose roots by hand and polls the screen's texts, every
 * check of hub content in this class goes through it after launch.
 */
package kr.co.dralero.valrazo.recommendation.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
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

/** The recommendation hub: from its link and from a home shelf's card. */
@RunWith(RobolectricTestRunner::class)
class RecommendationHerbActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once before any test; every sign-in, launch and hub load in this class uses
            // this server.
            AppStart.startServer()
        }

        // data.json recommendation_inventories "home-only-valrazo": its title, then products 1 and 3 in order
        val HUB = listOf("발라조 단독 특가", "1025 독도 토너", "아토베리어365 크림")
    }

    /** The screen's texts once [text] shows, its Compose roots laid out first (frames don't lay them out here). */
    private fun shown(screen: Activity, text: String): List<String> {
        // Walks the view tree depth-first so that every Compose root nested anywhere under the
        // decor view is measured and laid out before its texts are read.
        fun layout(v: View) {
            if (v is RootForTest) v.measureAndLayoutForTest()
            if (v is ViewGroup) (0 until v.childCount).forEach { layout(v.getChildAt(it)) }
        }
        var texts = emptyList<String>()
        // Runs up to 30 rounds of idle, layout and read; once the target text has appeared, the
        // later rounds do nothing. If the text never shows, the last texts read are returned and
        // the caller's assert fails with them.
        repeat(30) { if (text !in texts) { AppStart.idle(); layout(screen.window.decorView); texts = AppStart.screenTexts(screen) } }
        return texts
    }

    @Test
    fun theLinkListsTheInventoryAndAProductOpensItsScreen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://recommendation_hub?inventory_code=home_only_valrazo") as RecommendationHerbActivity
        val texts = shown(screen, "아토베리어365 크림")
        // Filtering down to the HUB strings keeps them in screen order, so the equality checks
        // both presence and order; the full texts go into the failure message.
        assertEquals("$texts", HUB, texts.filter { it in HUB })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Cleared so that nextStartedActivity afterwards returns the intent the tap starts, not
        // one recorded earlier.
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "아토베리어365 크림"))
        AppStart.idle()
        // a product (the link's default type) opens by its id
        assertEquals("valrazo://product?id=3", app.nextStartedActivity.dataString)
    }

    @Test
    fun theHomeShelfCardOpensTheHub() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val home = AppStart.launch() as MainActivity
        AppStart.textsOnceShown(home, "발라조 단독 특가")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(home.findViewById<View>(R.id.home_only_valrazo_shelf)!!, "발라조 단독 특가"))
        AppStart.idle()
        // Robolectric only records started intents, so the recorded intent is fed into a freshly
        // built hub activity to go on.
        val screen = Robolectric.buildActivity(RecommendationHerbActivity::class.java, app.nextStartedActivity).setup().get()
        val texts = shown(screen, "아토베리어365 크림")
        assertEquals("$texts", HUB, texts.filter { it in HUB })
    }
}
