/*
 * Shows the product id sheet over the settings activity and checks three labels: the goods number,
 * the encrypted product number and the plain product number. It then checks that tapping a label
 * copies its number to the clipboard. The second test recreates the activity while the sheet is
 * showing and finds the sheet again by its tag, so the three ids must survive the fragment's
 * restore and not only live in the first instance.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** The product id sheet shows the goods/product numbers; a tap copies the number, an empty one copies nothing. */
@RunWith(RobolectricTestRunner::class)
class ProductIdDialogFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun showsAndCopiesTheIds() {
        val host = AppStart.launch(activity = "kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.SettingActivity") as FragmentActivity
        // A null third argument leaves the plain product number label with only its prefix.
        val sheet = ProductIdDialogFragment.newInstance(1024, "aB3x", null)
        // showNow commits synchronously, so requireView works right after the idle.
        sheet.showNow(host.supportFragmentManager, "product_id")
        AppStart.idle()
        val root = sheet.requireView()
        val goods = root.findViewById<TextView>(R.id.tv_goods_id)!!
        assertEquals("상품번호 : 1024", goods.text.toString())
        assertEquals("제품번호 : aB3x", root.findViewById<TextView>(R.id.tv_encrypted_product_id)!!.text.toString())
        val product = root.findViewById<TextView>(R.id.tv_product_id)!!
        assertEquals("제품번호 : ", product.text.toString())
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        goods.performClick()
        // The clipboard receives only the number, without the label's prefix.
        assertEquals("1024", clipboard.primaryClip!!.getItemAt(0).text.toString())
        product.performClick() // no product id: the clipboard keeps what it had
        assertEquals("1024", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theIdsOutlastARotation() {
        // Built through Robolectric directly so the controller can recreate the activity later.
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        ProductIdDialogFragment.newInstance(1024, "aB3x", 7).showNow(controller.get().supportFragmentManager, "product_id")
        // recreate tears the activity down and rebuilds it, as a rotation would, and the fragment
        // manager restores the sheet under the same tag.
        controller.recreate()
        AppStart.idle()
        val root = (controller.get().supportFragmentManager.findFragmentByTag("product_id") as ProductIdDialogFragment).requireView()
        assertEquals("상품번호 : 1024", root.findViewById<TextView>(R.id.tv_goods_id)!!.text.toString())
        assertEquals("제품번호 : aB3x", root.findViewById<TextView>(R.id.tv_encrypted_product_id)!!.text.toString())
        // With 7 passed, the third label now carries a number after its prefix.
        assertEquals("제품번호 : 7", root.findViewById<TextView>(R.id.tv_product_id)!!.text.toString())
    }
}
