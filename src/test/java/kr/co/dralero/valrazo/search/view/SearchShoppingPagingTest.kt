package kr.co.dralero.valrazo.search.view

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * Paging of the 쇼핑 tab: search/goods answers `limit` goods from `offset`; the tab shows the first 20 and,
 * scrolled down, asks for the goods after them (offset 20) and adds them.
 */
@RunWith(RobolectricTestRunner::class)
class SearchShoppingPagingTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /** 21 앰플 goods, the best seller first. */
        private fun seed() {
            for (n in 1..21) AppStart.store().insert("goods", JsonParser.parseString("""{"id": ${400 + n}, "name": "보습 앰플세트 ${"%02d".format(n)}",
                "product_id": ${(n - 1) % 6 + 1}, "brand_id": ${(n - 1) % 4 + 2}, "image_url": "https://img.example/goods/${400 + n}.png",
                "original_price": 20000, "discount_price": ${15000 + n * 10}, "discount_rate": 25, "is_soldout": false, "category_code": "A02",
                "is_free_delivery": false, "sale_count": ${1000 - n}, "primal_badges": [], "secondary_badges": [], "filter_types": ["ALL"],
                "options": []}""").asJsonObject)
        }
    }

    @Test
    fun shoppingTabLoadsTheGoodsAfterThoseShown() {
        seed()
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=앰플세트&tab=goods") as TextSearchResultActivity
        val list = result.findViewById<RecyclerView>(R.id.rv_search_result_shopping)!!
        var texts = AppStart.screenTexts(result)
        repeat(30) { if ("상품 21개" !in texts || (list.adapter?.itemCount ?: 0) < 21) { AppStart.idle(); texts = AppStart.screenTexts(result) } }
        // the header and the first 20 goods
        assertTrue("$texts", "상품 21개" in texts && "보습 앰플세트 01" in texts)
        assertEquals(21, list.adapter!!.itemCount)

        // scrolled down: the 21st goods are asked for (offset 20) and added
        repeat(10) {
            if (list.adapter!!.itemCount < 22) { list.scrollBy(0, 2000); AppStart.idle() }
        }
        assertEquals(22, list.adapter!!.itemCount)
        list.scrollToPosition(21)
        AppStart.idle()
        AppStart.layOut(result.window.decorView)
        texts = AppStart.screenTexts(result)
        assertTrue("$texts", "보습 앰플세트 21" in texts)
    }
}
