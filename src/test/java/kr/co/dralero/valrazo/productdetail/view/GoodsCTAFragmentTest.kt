package kr.co.dralero.valrazo.productdetail.view

import kr.co.dralero.valrazo.R
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonObject
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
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

/** On product P1001's screen, the buy bar's cart button opens the purchase sheet, then puts the goods in the cart; buy now goes to checkout. */
@RunWith(RobolectricTestRunner::class)
class GoodsCTAFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun mine(it: JsonObject) = it.get("user_index").asInt == 1 && it.get("goods_option_index").asInt == 11

    private fun cart(): List<JsonObject> = AppStart.store().all("cart_items").filter(::mine)

    /** Signs jiyoon in, with no goods option 11 in her cart, and opens product P1001 from the start. */
    private fun open(): ProductDetailActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        AppStart.store().removeWhere("cart_items", ::mine)
        return AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
    }

    private fun roots(view: View): List<RootForTest> =
        (if (view is RootForTest) listOf(view) else emptyList()) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    /** The Compose nodes of every window, once laid out (Robolectric draws nothing, and Compose measures new content when drawn). */
    private fun all() = AppStart.windows().reversed().flatMap { roots(it) }.onEach { it.measureAndLayoutForTest() }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun texts() = all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }

    /** Taps the Compose button showing [text] in any window, as a finger would (its clickable ancestor's click action). */
    private fun tap(text: String) {
        val has = { n: SemanticsNode -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        var node: SemanticsNode? = all().first(has)
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()
        repeat(3) { AppStart.idle() }
    }

    @Test
    fun cartButtonPutsTheGoodsInTheCart() {
        // No order yet: a first-purchase-deal target, whose bar offers the cart only.
        val screen = open()
        val cartLabel = AppStart.text(R.string.cart)
        val buyNow = AppStart.text(R.string.buy_now)
        repeat(30) { if (cartLabel !in texts() || buyNow in texts()) AppStart.idle() }
        assertTrue(cartLabel in texts() && buyNow !in texts())
        val cta = screen.supportFragmentManager.fragments.filterIsInstance<GoodsCTAFragment>().single().goodsCtaViewModel

        tap(cartLabel)
        assertTrue(cta.purchaseBottomSheetState.isVisible)
        assertTrue(cart().isEmpty())

        tap(cartLabel)
        assertEquals(1, cart().single().get("amount").asInt)
        val asked = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("장바구니에 담았어요. 장바구니로 이동할까요?", shadowOf(asked).message.toString())
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        assertEquals("kr.co.dralero.valrazo.presentation.shopping.web.CartActivity", app.nextStartedActivity.component!!.className)

        // The amount rule: 1 up to the smaller of the order cap (10) and the stock (50).
        val goods = ViewModelProvider(screen)[ProductDetailViewModel::class.java].productDetailLiveData.value!!.goods!!
        assertTrue(cta.isBuyableAmount(goods, 10))
        assertFalse(cta.isBuyableAmount(goods, 11) || cta.isBuyableAmount(goods, 0))
    }

    @Test
    fun buyNowGoesToCheckoutWithTheCartItem() {
        val order = AppStart.store().insert("orders", JsonObject().apply { addProperty("user_id", 1) })
        try {
            // With an order the deal is over: cart and buy now side by side.
            open()
            val buyNow = AppStart.text(R.string.buy_now)
            repeat(30) { if (buyNow !in texts()) AppStart.idle() }
            tap(buyNow)
            tap(buyNow)
            val settle = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals("kr.co.dralero.valrazo.presentation.shopping.web.SettleActivity", settle.component!!.className)
            assertEquals("cartIndexList=" + cart().single().get("id").asInt, settle.getStringExtra("query"))
        } finally {
            AppStart.store().remove("orders", order.get("id").asInt)
        }
    }
}
