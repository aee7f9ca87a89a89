/*
 * Launches the app under Robolectric and checks the first activity it reaches: the entrance with
 * no session, and the main screen after a sign-in, whose screen texts must also hold the five tab
 * labels.
 */
package start

import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.EntranceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: signed out it reaches the entrance, signed in the main screen with its five tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        /**
         * Runs once before either test, so both launches and the sign-in find the server already
         * up.
         */
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun signedOutReachesTheEntrance() {
        val screen = AppStart.launch()
        assertEquals(EntranceActivity::class.java, screen.javaClass)
    }

    @Test
    fun signedInReachesTheMainScreenWithFiveTabs() {
        // Signing in before the launch is the only difference from the first test, and it makes
        // the start pick the main screen.
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch()
        assertEquals(MainActivity::class.java, screen.javaClass)
        val texts = AppStart.screenTexts(screen)
        listOf("홈", "카테고리", "쇼핑", "이벤트/혜택", "마이").forEach { assertTrue("$it in $texts", it in texts) }
    }
}
