/*
 * Opens product P1001 with goods option 11 already in the test user's cart at amount 2, and checks
 * the question asked when the goods are put in again. Declining leaves the stored amount at 2.
 * Accepting stores the amount chosen on the sheet, 1 here, after which the usual offer to go to
 * the cart appears.
 */
package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.R
import android.content.DialogInterface
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.cart
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.open
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.tap
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.texts
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart

/**
 * Goods already in jiyoon's cart (the stand-in answers 422 unless forced): the dialog asks whether to put them again;
 * 아니요 leaves the cart alone, 네 puts the amount chosen (force) and offers the cart.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsCtaAlreadyInCartTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun goodsAlreadyInTheCartAsksFirst() {
        open(inCart = true)
        waitFor { AppStart.text(R.string.cart) in texts() }
        // The first tap opens the purchase sheet and the second puts the goods in, which here
        // brings up the already-in-cart question.
        tap(AppStart.text(R.string.cart))
        tap(AppStart.text(R.string.cart))
        val asked = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("이미 장바구니에 있는 상품이에요. 한 번 더 담을까요?", shadowOf(asked).message.toString())
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppStart.idle()
        assertEquals(2, cart().single().get("amount").asInt)

        // The sheet is still open after declining, so a single tap asks the question again.
        tap(AppStart.text(R.string.cart))
        val again = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("이미 장바구니에 있는 상품이에요. 한 번 더 담을까요?", shadowOf(again).message.toString())
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The amount goes from 2 to 1 rather than 3, so the forced put replaces the cart's amount
        // instead of adding to it; waitFor idles until the store shows that.
        waitFor { cart().single().get("amount").asInt == 1 }
        assertEquals(1, cart().single().get("amount").asInt)
        assertEquals("장바구니에 담았어요. 장바구니로 이동할까요?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
