/*
 * Checks the first-purchase deal's floating band on the product screen. Each test opens a product
 * link as a signed-in member and waits for the product's text. It then waits for the band's first
 * child to reach a height of 56dp. For a member without orders, the band must show at that height
 * and hold the band fragment. For a member with an order, an order row is inserted into the
 * server's store and a Refresh is sent to the screen's deal view model, after which the band must
 * be gone. The order is removed afterwards.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** The first-purchase deal's floating band on the product screen (events/first-purchase-info), from a product link. */
@RunWith(RobolectricTestRunner::class)
class FirstPurchaseDealFloatingBandTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun band(screen: Activity): View = screen.findViewById<View>(R.id.fragment_first_purchase_deal_band)!!

    /** The band's height once it shows the deal's icon (32dp) in its 12dp padding, or after 30 rounds. */
    private fun bandHeightOnceShown(screen: Activity): Int {
        // For example, 56dp is 56 px at density 1.0 and 112 px at density 2.0. The result is
        // truncated to an int.
        val shown = (56 * screen.resources.displayMetrics.density).toInt()
        // This is the height of the band's first child, read only while the band is visible. A
        // hidden band or a missing child reads as 0.
        fun height() = (band(screen) as ViewGroup).getChildAt(0)?.takeIf { band(screen).visibility == View.VISIBLE }?.height ?: 0
        // Each round idles and then lays out the decor view again, so the measured height reflects
        // newly shown content.
        repeat(30) { if (height() < shown) { AppStart.idle(); AppStart.layOut(screen.window.decorView) } }
        return height()
    }

    @Test
    fun aMemberWithoutOrdersSeesTheBandOnTheProductScreen() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001")
        assertTrue("$screen", screen is ProductDetailActivity)
        AppStart.textsOnceShown(screen, "라운드랩")
        // The same 56dp conversion is used on both sides, so the check holds at any density.
        assertEquals((56 * screen.resources.displayMetrics.density).toInt(), bandHeightOnceShown(screen))
        assertTrue((screen as ProductDetailActivity).supportFragmentManager.findFragmentById(R.id.fragment_first_purchase_deal_band)!!
            is FirstPurchaseDealFloatingBandBannerFragment)
    }

    @Test
    fun theBandHidesOnceTheMemberHasAnOrder() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "라운드랩")
        assertTrue(bandHeightOnceShown(screen) > 0)
        // The order for user id 2 goes into the stub server's store, which every test in the class
        // shares.
        val order = AppStart.store().insert("orders", JsonParser.parseString("""{"user_id": 2, "goods_id": 2}""").asJsonObject)
        try {
            // what onResume does when the member comes back from the checkout
            ViewModelProvider(screen)[FirstPurchaseDealViewModel::class.java].onEvent(FirstPurchaseDealEvent.Refresh)
            // This idles up to 30 rounds while the band is still visible.
            repeat(30) { if (band(screen).visibility == View.VISIBLE) AppStart.idle() }
            assertEquals(View.GONE, band(screen).visibility)
        } finally {
            // Removing the order in finally keeps the shared store free of orders for the other
            // tests, even when an assertion fails.
            AppStart.store().remove("orders", order.get("id").asInt)
        }
    }
}
