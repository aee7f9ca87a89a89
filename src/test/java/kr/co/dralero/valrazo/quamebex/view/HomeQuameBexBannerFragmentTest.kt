/*
 * Checks the home feed's popup-store banner under two remote config settings. With the entrance
 * switch on and the tab JSON naming the store and one brand, the banner shows its title, and a tap
 * starts the web page screen with the booth and store ids. With the values left at their defaults,
 * the title never appears and a tap starts nothing. Values go onto the FirebaseRemoteConfig
 * singleton before sign-in and launch.
 */
package kr.co.dralero.valrazo.quamebex.view

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.quamebex.view.QuameBexWebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The home feed's popup-store banner (temp/banner-ads/random-ad of the store's brands); a tap opens the booth's page. */
@RunWith(RobolectricTestRunner::class)
class HomeQuameBexBannerFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Runs after each test and resets both keys on the shared singleton, so an entrance switched
     * on here does not carry into the next test run in the same process.
     */
    @After
    fun bannerOff() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("quamebex_tab" to "", "display_home_quamebex_entrance_on_off" to false))
    }

    @Test
    fun theFeedShowsThePopupStoreBannerAndATapOpensTheBooth() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("display_home_quamebex_entrance_on_off" to true,
            "quamebex_tab" to """{"quamebex_id":"popup-1","brand_ids":["1"]}"""))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        val texts = AppStart.textsOnceShown(screen, "발라조 뷰티 팝업")
        assertTrue("$texts", "발라조 뷰티 팝업" in texts)
        // The banner is an image, so its title is checked through its content description.
        val banner = screen.findViewById<android.widget.ImageView>(R.id.iv_banner)!!
        assertEquals("발라조 뷰티 팝업", banner.contentDescription)
        // Clears the intents recorded during launch, so the intent read after the tap is the tap's
        // own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        banner.performClick()
        AppStart.idle()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(QuameBexWebActivity::class.java.name, page.component!!.className)
        assertEquals("booth-1", page.getStringExtra("intent_key_booth_id"))
        assertEquals("popup-1", page.getStringExtra("intent_key_popup_store_id"))
    }

    @Test
    fun switchedOffTheBannerAsksNothingAndATapOpensNothing() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        AppStart.textsOnceShown(screen, "다이브인 저분자 히알루론산 세럼")
        val banner = screen.findViewById<android.widget.ImageView>(R.id.iv_banner)!!
        assertFalse("발라조 뷰티 팝업" in AppStart.screenTexts(screen))
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        banner.performClick()
        AppStart.idle()
        // nextStartedActivity is null when nothing was started since the clear, so the tap on the
        // switched-off banner started no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
