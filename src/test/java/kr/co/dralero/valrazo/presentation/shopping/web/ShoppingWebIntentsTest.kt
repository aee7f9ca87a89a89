/*
 * Checks the intents built by the commerce web screens' factories, without starting any activity.
 * Each factory is called with the application context. The test then reads back the component
 * class, flags or string extras from which the target screen takes its page query.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What the commerce web screens are opened with: the screen and the page query. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShoppingWebIntentsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun cartAndCheckout() {
        // The cart intent must carry FLAG_ACTIVITY_REORDER_TO_FRONT. Masking with that flag lets
        // other flags be set as well.
        val cart = CartActivity.CartIntentFactoryImpl().createIntent(context)
        assertEquals(CartActivity::class.java.name, cart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, cart.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        // The settle query is passed through unchanged under the query extra.
        val settle = SettleActivity.SettleIntentFactory().newIntent(context, "cartIndexList=3,4")
        assertEquals(SettleActivity::class.java.name, settle.component!!.className)
        assertEquals("cartIndexList=3,4", settle.getStringExtra("query"))
    }

    @Test
    fun qnaCouponsAndWishList() {
        // The ask list turns goods index 5 into the query goods_index=5.
        assertEquals("goods_index=5", AskListActivity.AskListIntentFactory().createIntent(context, 5).getStringExtra("query"))
        // The coupon box puts its tab under mainTab, and the applicable-goods screen puts its
        // coupon under coupon_id.
        assertEquals("coupon", CouponBoxActivity.CouponBoxIntentFactoryImpl().newIntent(context, "coupon").getStringExtra("mainTab"))
        assertEquals("C9", CouponApplicableGoodsActivity.CouponApplicableGoodsIntentFactory().createIntent(context, "C9").getStringExtra("coupon_id"))
        assertEquals(WishListActivity::class.java.name, WishListActivity.WishListIntentFactoryImpl().createIntent(context).component!!.className)
    }
}
