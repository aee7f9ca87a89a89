/*
 * Opens the sheet of goods mapped to a product over the app's launched activity and checks two
 * cases. For product 1, the sheet lists goods with title and price, and a row tap starts a product
 * link carrying the goods code. Product 8 has none, so an alert explains this and its button
 * removes the sheet. open shows the sheet and idles four times so the load finishes before the
 * list or dialog is read; collect gathers the TextView texts of a view tree.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** The sheet of the goods sold for a product lists them (a tap opens the goods); a product with none says so and closes. */
@RunWith(RobolectricTestRunner::class)
class ProductMappedGoodsFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun open(screen: FragmentActivity, productId: Int): ProductMappedGoodsFragment {
        val sheet = ProductMappedGoodsFragment.newInstance(productId)
        sheet.show(screen.supportFragmentManager, "goods")
        // Four idles cover the show transaction and the asynchronous load; nothing here waits on a
        // specific text.
        repeat(4) { AppStart.idle() }
        return sheet
    }

    @Test
    fun goodsOfTheProductAreListedAndOpen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // The activity launched without a link only has to be a FragmentActivity to host the
        // sheet.
        val screen = AppStart.launch() as FragmentActivity
        val sheet = open(screen, 1)
        val list = sheet.requireDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>().also { collect(list, it) }
        assertTrue("$texts", "[단독] 라운드랩 독도 토너 200ml 1+1" in texts && "15,900원" in texts)

        // Clears the starts recorded during launch so the assertion reads the row's own start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        // The tap starts a link with code=1 for the first goods. No idle comes before this read,
        // so the start happens within the click.
        assertEquals("valrazo://product?code=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
    }

    @Test
    fun aProductWithoutGoodsSaysSoAndCloses() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch() as FragmentActivity
        val sheet = open(screen, 8)
        // An empty list shows an alert instead of rows; the !! fails if no alert was shown.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals(screen.getString(R.string.empty_product_based_goods_list), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        // The positive button dismisses the sheet, so it is no longer added.
        assertFalse(sheet.isAdded)
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is TextView) out += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
