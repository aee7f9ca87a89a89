/*
 * Drives the commerce web screens through user flows against a server started once per class, with
 * a user signed in before each test. Screens are opened through AppStart.launch with an app link,
 * or by building the activity from a factory intent. page reads the WebView's last loaded URL,
 * strips the server address, and asserts that a Bearer token header went with it. tap hands a
 * commerce-domain URL to the screen's WebViewClient, requires that it be intercepted, and starts
 * the activity that produced, so chained tap calls walk a flow screen by screen.
 */
package kr.co.dralero.valrazo.presentation.shopping.web

import android.app.Activity
import android.content.Intent
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.presentation.view.CustomToolbarWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/**
 * The commerce web screens: each is opened by its link or by the screen that opens it, shows its page of
 * the commerce web server signed in (Bearer token), and routes the page's links to the next screen.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingWebScreensTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * A getter, so the system property is read anew on each access.
     */
    private val server get() = System.getProperty(ActivityInjectors.SERVER_PROPERTY)

    /**
     * Signs in before each test so every page load can carry the Bearer token that page checks.
     */
    @Before
    fun signIn() = SignIn.asUser("jiyoon@example.com", "valrazo123!")

    /** The page the screen shows, without the server address; checks the token went with it. */
    private fun page(screen: ShoppingWebBaseActivity): String {
        // Robolectric's shadow records the last URL and extra headers handed to loadUrl, so page
        // sees what the screen asked for.
        val web = shadowOf(screen.getWebView()!!)
        assertTrue(web.lastAdditionalHttpHeaders["Authorization"].orEmpty().startsWith("Bearer "))
        // Removing the server prefix leaves the path and query, so the server address followed by
        // /order/cart gives /order/cart. A URL without that prefix comes back whole and the
        // comparisons fail.
        return web.lastLoadedUrl.removePrefix(server)
    }

    private fun start(intent: Intent): ShoppingWebBaseActivity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start and resume to visible, so the WebView
        // has been handed its page when page reads it.
        return Robolectric.buildActivity(type, intent).setup().get() as ShoppingWebBaseActivity
    }

    /** Follows a link of the page (on the commerce web domain) to the screen it opens. */
    private fun tap(screen: ShoppingWebBaseActivity, path: String): ShoppingWebBaseActivity {
        val web = screen.getWebView()!!
        // The path doubles as the failure message, and true means the screen's client handled the
        // link itself instead of leaving it to the WebView.
        assertTrue(path, shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://shop.valrazo.co.kr$path"))
        // nextStartedActivity takes the intent the route fired. A route that started nothing
        // yields null and start fails.
        return start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    private fun open(link: String) = AppStart.launch(link) as ShoppingWebBaseActivity

    @Test
    fun cartCheckoutPaymentComplete() {
        // Each later tap checks that the screen it reaches loads the same path and query that were
        // tapped.
        val cart = open("valrazo.link://cart")
        assertEquals("/order/cart", page(cart))
        val settle = tap(cart, "/order/settle?cartIndexList=3,4")
        assertEquals("/order/settle?cartIndexList=3,4", page(settle))
        val payment = tap(settle, "/order/payment?order_code=A1")
        assertEquals("/order/payment?order_code=A1", page(payment))
        assertEquals("/order/complete?order_code=A1", page(tap(payment, "/order/complete?order_code=A1")))
    }

    @Test
    fun paymentAppLinkOpensOnlyAsABrowsableLink() {
        // Built from PaymentActivity's factory rather than a link, with order_code=A1 as its
        // query.
        val payment = start(PaymentActivity.createIntent(RuntimeEnvironment.getApplication(), "order_code=A1"))
        val web = payment.getWebView()!!
        // Clears intents queued during setup so nextStartedActivity returns the one the payment
        // link fires.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // An intent: URI. Read in the standard intent-scheme form, its scheme and package fields
        // become the opened intent's data scheme and package, as the asserts below check.
        val link = "intent://pay?order_code=A1#Intent;scheme=ispmobile;package=kvp.jjy.MispAndroid320;end"
        // True means the screen consumed the link rather than letting the WebView load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("ispmobile://pay?order_code=A1", opened.dataString)
        assertEquals("kvp.jjy.MispAndroid320", opened.`package`)
        // only an activity of the payment app that takes links from a browser may open it
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE))
    }

    @Test
    fun orderListDetailCancelReturnExchangeTracking() {
        // The detail screen view reached from the list is the starting point for every tap below,
        // so each route is tried from the same screen.
        val list = open("valrazo.link://order_catalog")
        assertEquals("/mypage/order_catalog", page(list))
        val view = tap(list, "/mypage/order_view?order_code=A1")
        assertEquals("/mypage/order_view?order_code=A1", page(view))
        assertEquals("/mypage/order_cancel?order_code=A1", page(tap(view, "/mypage/order_cancel?order_code=A1")))
        assertEquals("/mypage/order_return?order_code=A1", page(tap(view, "/mypage/order_return?order_code=A1")))
        assertEquals("/mypage/order_change?order_code=A1", page(tap(view, "/mypage/order_change?order_code=A1")))
        assertEquals("/order/delivery_tracking?order_code=A1", page(tap(view, "/order/delivery_tracking?order_code=A1")))
        // a link the screen doesn't route stays in the page
        assertFalse(shadowOf(view.getWebView()!!).webViewClient.shouldOverrideUrlLoading(view.getWebView()!!, "https://shop.valrazo.co.kr/mypage/unknown"))
    }

    @Test
    fun orderListCartItemOpensCart() { // the toolbar's cart item opens the cart its Hilt base injected
        val list = open("valrazo.link://order_catalog")
        // Clears intents started while opening the list, so the next started activity is the one
        // the toolbar click fires.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // findItemView returns null when the toolbar has no cart item, and the !! then fails the
        // test.
        list.getToolbarWrapper().findItemView(CustomToolbarWrapper.ToolbarItem.CART)!!.performClick()
        val cart = start(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals("/order/cart", page(cart))
    }

    @Test
    fun goodsQnaAndQuestionEdit() {
        // The link's id becomes goods_index in the ask list's query, so id=5 gives goods_index=5.
        val list = open("valrazo.link://goods_qna_response?id=5")
        assertEquals("/goods/ask/list?goods_index=5", page(list))
        assertEquals("/ask/edit?goods_index=5", page(tap(list, "/ask/edit?goods_index=5")))
    }

    @Test
    fun couponsAndApplicableGoods() {
        val box = open("valrazo.link://coupon_box?mainTab=download")
        // The link's mainTab parameter becomes main_tab in the page query.
        assertEquals("/mypage/coupon?main_tab=download", page(box))
        assertEquals("/coupon/goods?coupon_id=7", page(tap(box, "/coupon/goods?coupon_id=7")))
        // substringBefore('?') drops any query, so only the coupon list's path is compared.
        assertEquals("/mypage/coupon_list", page(tap(box, "/mypage/coupon_list")).substringBefore('?'))
    }

    @Test
    fun restockWishListSellerReturnGuidePostcode() {
        val context = RuntimeEnvironment.getApplication()
        // Each screen is built from its own factory with the application context, and the query
        // string given reaches the page unchanged.
        assertEquals("/goods/notify?goods_index=5", page(start(GoodsNotifyActivity.createIntent(context, "goods_index=5"))))
        assertEquals("/mypage/wish_list", page(start(WishListActivity.WishListIntentFactoryImpl().createIntent(context))))
        assertEquals("/partner?partner_id=2", page(start(PartnerInfoActivity.createIntent(context, "partner_id=2"))))
        assertEquals("/goods/view/return-guide?goods_index=5", page(start(GoodsReturnGuideActivity.createIntent(context, "goods_index=5"))))
        // The postcode search factory takes no query argument, and its page has no query.
        assertEquals("/delivery", page(start(PostcodeSearchActivity.PostcodeSearchIntentFactory().newIntent(context))))
    }
}
