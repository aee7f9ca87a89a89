package kr.co.dralero.valrazo.presentation.home.view

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The "for your skin type" shelf (home-custom2) of the home feed. */
@RunWith(RobolectricTestRunner::class)
class HomeSkinTypeCategorySectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun shelfShowsTheMembersSkinTypePicks() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_home_custom2" to true))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        screen.supportFragmentManager.beginTransaction()
            .add(R.id.main_container, HomeSkinTypeCategorySectionFragment(), "shelf").commitNow()
        AppStart.idle(); AppStart.idle()
        val texts = AppStart.screenTexts(screen)
        // "home-custom2" has no inventory in data.json: the stand-in sends the best rated for the member's skin type,
        // titled for the member (this shelf shows no reason row)
        assertTrue("$texts", "지윤님을 위한 추천" in texts && texts.any { it.endsWith("원") })
    }
}
