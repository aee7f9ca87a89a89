/*
 * Starts LandingActivity with valrazo.link app links as a signed-in user and checks that each link
 * ends on MainActivity with the tab index in its EXTRA_TAB extra. The category and
 * valrazo_benefit_main hosts each select their own tab, and an unrecognised host falls back to the
 * home tab. The server is started once per class before any test, and the sign-in must happen
 * before the launches.
 */
package kr.co.dralero.valrazo.presentation.home.view

import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.main.model.MainTab
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The app-link landing (the manifest's valrazo.link links): two app links open their tab, an unknown host opens home. */
@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Launches the link through LandingActivity and pairs the class of the screen that
     * AppStart.launch returns with that screen's tab extra. -1 marks a missing extra, so each
     * comparison checks both the screen and its tab at once.
     */
    private fun tabOf(link: String): Pair<Class<*>, Int> {
        val screen = AppStart.launch(link, activity = LandingActivity::class.java.name)
        return screen.javaClass to screen.intent.getIntExtra(MainActivity.EXTRA_TAB, -1)
    }

    @Test
    fun appLinksOpenTheirTabAndAnUnknownHostOpensHome() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        assertEquals(MainActivity::class.java to MainTab.CATEGORY.position, tabOf("valrazo.link://category"))
        assertEquals(MainActivity::class.java to MainTab.EVENT_BENEFIT.position, tabOf("valrazo.link://valrazo_benefit_main"))
        assertEquals(MainActivity::class.java to MainTab.HOME.position, tabOf("valrazo.link://no_such_screen"))
    }
}
