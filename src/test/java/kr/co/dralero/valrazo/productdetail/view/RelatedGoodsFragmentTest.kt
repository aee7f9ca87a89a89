/*
 * Follows one path from product P1001. The options button under its related goods opens the
 * other-options sheet; a tap on the first option starts ProductDetailActivity with a goodsId
 * extra; and that intent, built into a fresh activity, shows the product of those goods. Because
 * the second screen is created from the captured intent, the test checks both what the intent
 * carries and that the screen can load from a goods id alone.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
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

/** Under product 1's screen, a goods option picked in the related goods' sheet opens the product screen of those goods. */
@RunWith(RobolectricTestRunner::class)
class RelatedGoodsFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun pickedGoodsOpenTheirProductScreen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        // Waiting on a related goods title makes sure the related section and its options button
        // are shown before the click.
        AppStart.textsOnceShown(screen, "토리든 다이브인 세럼 50ml")
        screen.findViewById<View>(R.id.options_button)!!.performClick()
        repeat(3) { AppStart.idle() }
        val related = screen.supportFragmentManager.findFragmentByTag("related_goods_fragment") as RelatedGoodsFragment
        val sheet = related.childFragmentManager.fragments.filterIsInstance<OtherGoodsOptionDialog>().single()
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        AppStart.idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, next.component!!.className)
        // The first option is goods 2; -1 is only the default returned when the extra is missing.
        assertEquals(2, next.getIntExtra("goodsId", -1))

        // Robolectric only records the started intent, so the test builds the next activity from
        // it itself.
        val goodsScreen = Robolectric.buildActivity(ProductDetailActivity::class.java, next).setup().get()
        val texts = AppStart.textsOnceShown(goodsScreen, "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", listOf("토리든", "다이브인 저분자 히알루론산 세럼", "100원").all { it in texts })
    }
}
