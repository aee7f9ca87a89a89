/*
 * Launches the signed-in main screen and waits for the first product of the home-custom shelf. It
 * then checks the shelf's three product names in order, and that the feed shows the shelf's title
 * besides the sub-tab. Last, it taps the first product and expects the product link with id 2.
 */
package kr.co.dralero.valrazo.presentation.home.view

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

/** The home feed's "home-custom" shelf, from the start; an item opens its product. */
@RunWith(RobolectricTestRunner::class)
class HomeRecommendationSectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theFeedShowsTheHomeCustomShelfAndAnItemOpensItsProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        // textsOnceShown returns once this name is on screen; the checks below read that list.
        val texts = AppStart.textsOnceShown(screen, "다이브인 저분자 히알루론산 세럼")
        // recommendation_inventories "home-custom" of data.json: its title and products 2, 4, 1 in order
        val shelf = texts.filter { it in listOf("다이브인 저분자 히알루론산 세럼", "쥬시 래스팅 틴트", "1025 독도 토너") }
        // Only the first three matches are compared, since these names can appear again in later
        // sections.
        assertEquals("$texts", listOf("다이브인 저분자 히알루론산 세럼", "쥬시 래스팅 틴트", "1025 독도 토너"), shelf.take(3))
        assertTrue("$texts", texts.count { it == "오늘의 특가" } >= 2) // the shelf's title besides the deal sub-tab
        // Cleared so the next read gives the Intent that the tap below started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "다이브인 저분자 히알루론산 세럼"))
        AppStart.idle()
        assertEquals("valrazo://product?id=2", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }
}
