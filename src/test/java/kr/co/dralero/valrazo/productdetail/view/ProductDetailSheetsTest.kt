/*
 * Opens product P1001 and checks two bottom sheets. One is the other-options sheet reached from
 * the related goods' options button; the other is the product picker, which reports the tapped
 * product through its callback and then closes. Each sheet's RecyclerView is measured and laid out
 * by hand so its rows exist as children, and collect then gathers every TextView text under a view
 * depth-first.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productmodel.Product
import start.AppStart
import start.SignIn

/**
 * On the product screen (opened by valrazo.link://products/P1001): the goods related to its goods under the product,
 * whose options button opens the other-options sheet; the product picker lists the detail's products.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailSheetsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun openProduct(): ProductDetailActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        // Waits on the product name so the detail has loaded before a test uses the screen.
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        return screen
    }

    @Test
    fun relatedGoodsShowUnderTheProductAndListTheirOptions() {
        val screen = openProduct()
        val texts = AppStart.textsOnceShown(screen, "토리든 다이브인 세럼 50ml")
        assertTrue("$texts", "토리든 다이브인 세럼 50ml" in texts && "100원" in texts)
        // Only the prefix is checked; the test does not fix the text that follows it.
        assertTrue("$texts", texts.any { it.startsWith("판매 중인 옵션 ") })

        screen.findViewById<View>(R.id.options_button)!!.performClick()
        // Three idles let the click's fragment transaction and the sheet's load run.
        repeat(3) { AppStart.idle() }
        val related = screen.supportFragmentManager.findFragmentByTag("related_goods_fragment") as RelatedGoodsFragment
        // The sheet belongs to the child fragment manager of RelatedGoodsFragment, found by its
        // tag, not to the activity. single fails if zero or several such sheets are shown.
        val sheet = related.childFragmentManager.fragments.filterIsInstance<OtherGoodsOptionDialog>().single()
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        // measure(0, 0) passes UNSPECIFIED specs, and laying out in a 1080 by 1920 box makes the
        // adapter bind the visible rows.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val options = mutableListOf<String>().also { collect(list, it) }
        assertTrue("$options", "토리든 다이브인 세럼 50ml" in options && "라운드랩 자작나무 수분 크림 80ml" in options)
    }

    @Test
    fun pickerListsTheProductsOfTheDetailAndHandsOneBack() {
        val screen = openProduct()
        var picked: Product? = null
        // The callback stores the chosen product so the test can read what the sheet hands back.
        val sheet = ProductPickerSheet.newInstance(screen.getString(R.string.product_select_to_view)) { picked = it }
        sheet.show(screen.supportFragmentManager, "picker")
        repeat(3) { AppStart.idle() }
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>().also { collect(list, it) }
        assertTrue("$texts", "1025 독도 토너" in texts && "라운드랩" in texts)

        list.getChildAt(0).performClick()
        AppStart.idle()
        // The first row is the product with id 1, and picking it dismisses the sheet.
        assertEquals(1, picked!!.id)
        assertFalse(sheet.isAdded)
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
