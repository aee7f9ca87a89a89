package kr.co.dralero.valrazo.presentation.home.view

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** Switched off: with remote config show_recommend_home_shopping false the shelf asks nothing and the feed shows no grid. */
@RunWith(RobolectricTestRunner::class)
class HomeTodaySpecialPriceOffTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theShelfStaysEmptyWhenSwitchedOff() {
        FirebaseRemoteConfig.getInstance().setValues(mapOf("show_recommend_home_shopping" to false))
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // the feed is there (its home-custom shelf), the special price grid is not
        AppStart.textsOnceShown(screen, "다이브인 저분자 히알루론산 세럼")
        repeat(5) { AppStart.idle() }
        val texts = AppStart.screenTexts(screen)
        assertFalse("$texts", "자작나무 수분 크림" in texts || "지윤님을 위한 추천" in texts)
    }
}
