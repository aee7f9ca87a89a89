/*
 * Walks the full picker round trip by hand, since Robolectric only records started activities. The
 * entrance's search intent is used to build SearchRecentlyViewedActivity, and a recently viewed
 * product is tapped there. The picker's result is handed back to the entrance, and the products
 * screen it then starts must title itself with that product's brand and name.
 */
package kr.co.dralero.valrazo.ingredient.view

import android.app.Activity
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.search.view.SearchRecentlyViewedActivity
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

/** Through the picker: the entrance's search button -> a recently viewed product -> the products like it. */
@RunWith(RobolectricTestRunner::class)
class SimilarIngredientPickerJourneyTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class.
            AppStart.startServer()
        }
    }

    @Test
    fun aPickedProductOpensTheProductsLikeIt() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val entrance = AppStart.launch("valrazo.link://similar_ingredient_products")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clears earlier recorded starts, so the next read is the picker intent from this click.
        app.clearNextStartedActivities()
        entrance.findViewById<android.view.View>(R.id.similar_search_button)!!.performClick()
        val ask = app.nextStartedActivity
        // The picker is built from the exact intent the entrance sent, so it gets the same extras.
        val picker = Robolectric.buildActivity(SearchRecentlyViewedActivity::class.java, ask).setup().get()
        val texts = AppStart.textsOnceShown(picker, "아토베리어365 크림")
        // tapDeepest reports whether a view with that text was found and tapped; the test needs
        // true.
        assertTrue("$texts", AppStart.tapDeepest(picker.window.decorView, "아토베리어365 크림"))
        // Idles up to five times, stopping early once the picker is finishing.
        repeat(5) { if (!picker.isFinishing) AppStart.idle() }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result is delivered with the original intent, as the system would when the picker
        // closes.
        shadowOf(entrance).receiveResult(ask, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val products = Robolectric.buildActivity(SimilarIngredientProductsActivity::class.java, app.nextStartedActivity).setup().get()
        // The title joins the brand and product name of the picked product with a fixed suffix.
        val title = "에스트라 아토베리어365 크림와(과) 성분이 비슷한 제품"
        val shown = AppStart.textsOnceShown(products, title)
        assertTrue("$shown", title in shown)
    }
}
