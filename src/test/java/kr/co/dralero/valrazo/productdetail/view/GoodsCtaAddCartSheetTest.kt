package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.cart
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.open
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.tap
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.texts
import kr.co.dralero.valrazo.productdetail.view.GoodsCtaTaps.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart

/**
 * With remote config add_cart_bottom_sheet on: putting P1001's goods in the cart shows the add-cart sheet
 * (title, view-cart link, goods like the product) instead of the dialog; a goods already in the cart is put again without asking.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsCtaAddCartSheetTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun addingToTheCartShowsTheAddCartSheet() {
        RemoteConfigManager.getRemoteConfig().setValues(mapOf("add_cart_bottom_sheet" to true))
        try {
            val screen = open()
            waitFor { AppStart.text(R.string.cart) in texts() }
            val cta = screen.supportFragmentManager.fragments.filterIsInstance<GoodsCTAFragment>().single().goodsCtaViewModel
            tap(AppStart.text(R.string.cart))
            tap(AppStart.text(R.string.cart))
            waitFor { cta.addCartUiState.recommendations.isNotEmpty() && cta.addCartUiState.recommendations.first().name in texts() }

            assertEquals(1, cart().single().get("amount").asInt)
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            assertTrue(cta.addCartBottomSheetState.isVisible)
            assertFalse(cta.purchaseBottomSheetState.isVisible)
            val shown = texts()
            assertTrue(shown.toString(), "장바구니에 담았어요" in shown && "장바구니 보기" in shown)
            // the goods like P1001 (recommendations/add-cart?item_id=its product) are listed under the sheet
            assertTrue(shown.toString(), cta.addCartUiState.recommendations.all { it.name in shown })

            tap("장바구니 보기")
            val app = shadowOf(RuntimeEnvironment.getApplication())
            assertEquals("kr.co.dralero.valrazo.presentation.shopping.web.CartActivity", app.nextStartedActivity.component!!.className)

            // Again, now that the goods are in the cart: no question, the amount chosen replaces the cart's.
            cta.addCartBottomSheetState.hide()
            cta.amountLiveData.value = 3
            cta.purchaseBottomSheetState.show()
            AppStart.idle()
            tap(AppStart.text(R.string.cart))
            waitFor { cart().single().get("amount").asInt == 3 }
            assertEquals(3, cart().single().get("amount").asInt)
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
            assertTrue(cta.addCartBottomSheetState.isVisible)
        } finally {
            RemoteConfigManager.getRemoteConfig().setValues(mapOf("add_cart_bottom_sheet" to false))
        }
    }
}
