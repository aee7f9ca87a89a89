package kr.co.dralero.valrazo.search.view

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.ingredient.view.IngredientDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/**
 * The compare's summary rows: each slot's safety / purpose / skin-type row is filled from that slot's product's ingredient info
 * (products/{id}/ingredient-info) and opens it on the row's tab; a slot without a product opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ProductCompareSummaryTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theSecondProductsPurposeSummaryShowsItsOwnIngredients() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val compare = AppStart.launchFor(ProductCompareDetailActivity::class.java, "valrazo.link://product_compare?type=1&id=1&id=6")!!
        AppStart.textsOnceShown(compare, "다이브인 토너")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()

        // the empty third slot: its summary row has no product and does nothing
        compare.findViewById<View>(R.id.third_product_safety_summary)!!.performClick()
        repeat(5) { AppStart.idle() }
        assertNull(app.peekNextStartedActivity())

        compare.findViewById<View>(R.id.second_product_purpose_summary)!!.performClick()
        repeat(30) { if (app.peekNextStartedActivity() == null) AppStart.idle() }
        val intent = app.nextStartedActivity
        assertEquals(IngredientDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(6, intent.getIntExtra("productId", 0))
        assertEquals("다이브인 토너", intent.getStringExtra("productName"))
        assertEquals("summary_purpose_group", intent.getStringExtra("clickedViewName"))

        // product 6's ingredients (정제수, 글리세린, 히알루론산) by purpose group, on the purpose tab; not product 1's 판테놀
        val screen = Robolectric.buildActivity(IngredientDetailActivity::class.java, intent).setup().get()
        AppStart.idle()
        assertEquals(1, screen.findViewById<ViewPager2>(R.id.view_pager)!!.currentItem)
        val texts = AppStart.textsOnceShown(screen, "히알루론산")
        assertTrue("$texts", listOf("보습제, 변성제 (2)", "글리세린", "히알루론산", "용제 (1)").all { it in texts })
        assertTrue("$texts", texts.none { it == "판테놀" || it.startsWith("피부컨디셔닝제") })
    }
}
