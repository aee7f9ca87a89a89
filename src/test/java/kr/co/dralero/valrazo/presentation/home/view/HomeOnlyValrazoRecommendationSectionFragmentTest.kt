/*
 * Launches the signed-in main screen and waits for the shelf's title. It then reads texts only
 * from inside the view with id home_only_valrazo_shelf. It checks that the title and two product
 * names appear in that order. A product must open by its code, and tapping the title must open the
 * list screen for the same inventory code.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.view.View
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

/** The home feed's fifth shelf: its "only on ValraZo" section (inventory home-only-valrazo), from the start. */
@RunWith(RobolectricTestRunner::class)
class HomeOnlyValrazoRecommendationSectionFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theFeedShowsTheShelfAnItemOpensItsProductAndTheCardItsList() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as MainActivity
        AppStart.textsOnceShown(screen, "발라조 단독 특가")
        val shelf = screen.findViewById<View>(R.id.home_only_valrazo_shelf)!!
        // Reading only the shelf's subtree keeps the same names in other sections from matching;
        // the filter below keeps their order while dropping prices and other texts.
        val texts = AppStart.viewTexts(shelf)
        // data.json recommendation_inventories "home-only-valrazo": its title, then products 1 and 3 in order
        assertEquals("$texts", listOf("발라조 단독 특가", "1025 독도 토너", "아토베리어365 크림"),
            texts.filter { it in listOf("발라조 단독 특가", "1025 독도 토너", "아토베리어365 크림") })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(shelf, "아토베리어365 크림"))
        AppStart.idle()
        // This shelf addresses the product by code, not by id as other shelves do.
        assertEquals("valrazo://product?code=3", app.nextStartedActivity.dataString)
        // The title is tapped on its own after the product tap, and the next started Intent is the
        // list screen.
        assertTrue(AppStart.tapText(shelf, "발라조 단독 특가"))
        AppStart.idle()
        val more = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.recommendation.view.RecommendationHerbActivity", more.component?.className)
        // The list screen receives the inventory code in the extra INVENTORY_CODE.
        assertEquals("home-only-valrazo", more.getStringExtra("INVENTORY_CODE"))
    }
}
