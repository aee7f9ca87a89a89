/*
 * Checks, against a server started once per class, what the product screen shows after a signed-in
 * user opens a product link. A product with goods shows its name, brand and price; a product
 * without goods shows its size and list price; an id the server does not know gets an error dialog
 * that finishes the screen. Each test gives AppStart.textsOnceShown a text it expects and asserts
 * on the list of texts it returns.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.content.DialogInterface
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** The link valrazo.link://products/{id} opens the product screen with the stand-in's product; an unknown id says so and closes. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun productLinkShowsTheProductAndItsGoodsPrice() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001")
        assertTrue("$screen", screen is ProductDetailActivity)
        val texts = AppStart.textsOnceShown(screen, "라운드랩")
        // all requires every listed string to equal some shown text exactly, so a price formatted
        // differently fails.
        assertTrue("$texts", listOf("1025 독도 토너", "라운드랩", "15,900원").all { it in texts })
    }

    @Test
    fun productWithoutGoodsShowsItsListPrice() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/6")
        assertTrue("$screen", screen is ProductDetailActivity)
        val texts = AppStart.textsOnceShown(screen, "토리든")
        assertTrue("$texts", listOf("다이브인 토너", "토리든", "300ml · 정가 18,000원").all { it in texts })
    }

    @Test
    fun unknownProductSaysItCannotBeLoadedAndCloses() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/999")
        assertTrue("$screen", screen is ProductDetailActivity)
        // The error arrives asynchronously. This loop idles at most ten times and stops idling
        // once a dialog exists; the !! on the next line fails if none appeared.
        repeat(10) { if (ShadowAlertDialog.getLatestAlertDialog() == null) AppStart.idle() }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals(screen.getString(R.string.could_not_load_product), shadowOf(dialog).message.toString())
        // Pressing the positive button is what finishes the screen, which is checked after one
        // more idle.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        assertTrue(screen.isFinishing)
    }
}
