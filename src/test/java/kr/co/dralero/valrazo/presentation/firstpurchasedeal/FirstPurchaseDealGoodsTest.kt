/*
 * Checks how the first-purchase deal appears on product screens, against the shared server. On a
 * goods item that belongs to the deal, the screen shows the deal's guide and the deal's other
 * goods, without listing the current goods. Tapping one of those goods starts its product link. On
 * a goods item outside the deal, only the deal's banner shows, and tapping it opens the product
 * screen of the deal's first goods. For a member with an order, none of these texts appear.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The first-purchase deal on a product screen (target-sale-event): its guide and other goods on the deal's goods, its entrance on other goods. */
@RunWith(RobolectricTestRunner::class)
class FirstPurchaseDealGoodsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theDealsGoodsShowsItsGuideAndOtherGoods() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // product 2's goods (토리든 다이브인 세럼) is one of the deal's goods [2, 4]
        val screen = AppStart.launch("valrazo.link://products/P1002") as ProductDetailActivity
        // textsOnceShown waits for the given text and returns the screen's texts at that moment.
        val texts = AppStart.textsOnceShown(screen, "롬앤 쥬시 래스팅 틴트")
        assertTrue("$texts", texts.containsAll(listOf("첫 구매 특가 안내", "1인 1회만 구매할 수 있어요.")))
        // The goods being viewed is left out of the deal's other goods.
        assertFalse("$texts", "토리든 다이브인 세럼 50ml" in texts)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Clearing first means nextStartedActivity returns the intent from this tap and not from
        // the screen's own launch.
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "롬앤 쥬시 래스팅 틴트"))
        AppStart.idle()
        // Tapping another of the deal's goods starts a product link for goods 4.
        assertEquals("valrazo://product?id=4", app.nextStartedActivity.dataString)
    }

    @Test
    fun otherGoodsShowTheEntranceToTheDeal() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // product 1's goods is not the deal's: the deal's banner leads to its first goods
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        val texts = AppStart.textsOnceShown(screen, "첫 구매 고객만을 위한 특가")
        // Neither the guide nor the deal's goods list shows on goods outside the deal.
        assertFalse("$texts", "첫 구매 특가 안내" in texts || "롬앤 쥬시 래스팅 틴트" in texts)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "첫 구매 100원 딜"))
        AppStart.idle()
        val next = app.nextStartedActivity
        // valrazo://goods_view?no=2 -> the product screen of goods 2
        assertEquals(ProductDetailActivity::class.java.name, next.component?.className)
        // The product screen is started with goodsId 2, the deal's first goods.
        assertEquals(2, next.getIntExtra("goodsId", 0))
    }

    @Test
    fun aMemberWithAnOrderSeesNoneOfIt() {
        SignIn.asUser("minho@example.com", "minho2024")
        // The order is inserted before the screen opens, so its first load already sees a member
        // with an order.
        val order = AppStart.store().insert("orders", com.google.gson.JsonParser.parseString("""{"user_id": 2, "goods_id": 2}""").asJsonObject)
        try {
            val screen = AppStart.launch("valrazo.link://products/P1002") as ProductDetailActivity
            val texts = AppStart.textsOnceShown(screen, "다이브인 저분자 히알루론산 세럼")
            // An extra idle after the product text appears gives the deal's requests a chance to
            // finish before their absence is checked.
            AppStart.idle()
            // The texts are re-read at the moment of the check rather than taken from the earlier
            // snapshot.
            assertFalse("$texts", listOf("첫 구매 특가 안내", "롬앤 쥬시 래스팅 틴트", "첫 구매 100원 딜").any { it in AppStart.screenTexts(screen) })
        } finally {
            // The order is removed in finally so the other tests sharing the store still see a
            // member without orders.
            AppStart.store().remove("orders", order.get("id").asInt)
        }
    }
}
