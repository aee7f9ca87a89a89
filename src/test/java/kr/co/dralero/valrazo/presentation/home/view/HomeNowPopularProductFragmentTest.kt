/*
 * Turns one remote-config flag on, signs in, and adds HomeNowPopularProductFragment by hand over
 * the main container. It then checks that the shelf shows its title and two product names. Last,
 * it checks that tapping one name starts the product link with id 5.
 */
package kr.co.dralero.valrazo.presentation.home.view

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The "home-suggestion" shelf of the home feed shows the stand-in's inventory; an item opens its product. */
@RunWith(RobolectricTestRunner::class)
class HomeNowPopularProductFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun shelfShowsTheInventoryAndAnItemOpensItsProduct() {
        // The flag is set before launch and before the fragment is added.
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_home_suggestion" to true))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // commitNow attaches the fragment synchronously, so its views exist before the idles run.
        screen.supportFragmentManager.beginTransaction()
            .add(R.id.main_container, HomeNowPopularProductFragment(), "shelf").commitNow()
        // Idles twice, giving queued work two passes before the texts are read.
        AppStart.idle(); AppStart.idle()
        val texts = AppStart.screenTexts(screen)
        // recommendation_inventories "home-suggestion" of data.json: its title and products 5 and 6
        assertTrue("$texts", "이런 제품은 어때요?" in texts && "자작나무 수분 크림" in texts && "다이브인 토너" in texts)
        // Cleared so that the Intent read after the tap is the one the tap started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "자작나무 수분 크림"))
        AppStart.idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("valrazo://product?id=5", opened.dataString)
    }
}
