/*
 * Opens product 6, which has no goods on sale, and takes its sale-request button through a request
 * and its cancellation. The first tap shows an info dialog whose confirm button sends the request;
 * a toast follows, the button's label changes and one active request is stored. The second tap
 * asks for confirmation, and once that is accepted the label is restored and the request is marked
 * inactive. requests reads the stored rows for product 6 and user 1 directly.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.content.DialogInterface
import android.widget.Button
import com.google.gson.JsonObject
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** On a product with no goods on sale (6), its sale request button asks the store to sell it, and cancels the request. */
@RunWith(RobolectricTestRunner::class)
class ProductCTAFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun requests(): List<JsonObject> {
        val store = AppStart.store()
        return store.all("sale_requests").filter { it.get("product_id").asInt == 6 && it.get("user_id").asInt == 1 }
    }

    @Test
    fun saleRequestReachesTheStoreAndIsCancelled() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/6") as ProductDetailActivity
        assertTrue(AppStart.textsOnceShown(screen, "판매 요청하기").contains("다이브인 토너"))
        val button = screen.findViewById<Button>(R.id.btn_sale_request)!!

        button.performClick()
        AppStart.idle()
        val info = ShadowDialog.getLatestDialog()
        info.findViewById<Button>(R.id.confirm_button)!!.performClick()
        repeat(3) { AppStart.idle() }
        assertEquals("판매 요청을 보냈어요. 입고되면 알려드릴게요.", ShadowToast.getTextOfLatestToast())
        assertEquals("판매 요청 완료", button.text.toString())
        // single() also proves that exactly one row exists for this product and user.
        assertTrue(requests().single().get("is_active").asBoolean)

        button.performClick()
        AppStart.idle()
        val cancel = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("판매 요청을 취소할까요?", shadowOf(cancel))
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        repeat(3) { AppStart.idle() }
        assertEquals("판매 요청을 취소했어요.", ShadowToast.getTextOfLatestToast())
        assertEquals("판매 요청하기", button.text.toString())
        // The same single row now reads inactive, so cancelling updates the request rather than
        // deleting it or adding another.
        assertFalse(requests().single().get("is_active").asBoolean)
    }

    /**
     * Local helper used above as shadowOf(cancel): it returns the alert dialog's message as text
     * through Robolectric's shadow, so that assertion compares two strings.
     */
    private fun shadowOf(dialog: android.app.AlertDialog) = org.robolectric.Shadows.shadowOf(dialog).message.toString()
}
