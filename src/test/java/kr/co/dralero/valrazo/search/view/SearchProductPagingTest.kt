package kr.co.dralero.valrazo.search.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/**
 * Paging of the 제품 tab: search/products/text answers 20 products a page (pageNum); the tab shows page 1 and,
 * scrolled near its end, asks for page 2 and adds its rows.
 */
@RunWith(RobolectricTestRunner::class)
class SearchProductPagingTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /** 21 앰플 products of the five brands, in rank order (none has a review: the order they were added). */
        private fun seed() {
            for (n in 1..21) AppStart.store().insert("products", JsonParser.parseString("""{"id": ${200 + n}, "encrypted_id": "P2${"%03d".format(n)}",
                "name": "비건 앰플 ${"%02d".format(n)}", "brand_id": ${(n - 1) % 5 + 1}, "category_id": 3, "category_code": "A02", "price": ${10000 + n * 100},
                "volume": "30ml", "image_url": "https://img.example/products/${200 + n}.png", "ingredient_ids": [], "is_food": false, "tags": ["앰플"],
                "effects": [], "created_at": "2024-05-01T00:00:00"}""").asJsonObject)
        }

        /** The innermost shown list that holds the first product (not the tabs' pager around it). */
        private fun list(view: View): RecyclerView? =
            (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
                ?: (view as? RecyclerView)?.takeIf { it.isShown && "비건 앰플 01" in AppStart.viewTexts(it) }
    }

    @Test
    fun productTabLoadsTheNextPageNearTheEndOfTheList() {
        seed()
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=앰플&tab=product") as TextSearchResultActivity
        var texts = AppStart.laidOutTexts(result)
        repeat(30) { if ("21개의 제품" !in texts || "비건 앰플 01" !in texts) { AppStart.idle(); texts = AppStart.laidOutTexts(result) } }
        // page 1: the header and the first 20 products
        assertTrue("$texts", "21개의 제품" in texts && "비건 앰플 01" in texts)
        val products = list(result.window.decorView)!!
        assertEquals(21, products.adapter!!.itemCount)
        assertFalse("$texts", "비건 앰플 21" in texts)

        // scrolled down near the end: page 2 (pageNum=2) is asked for and its product added
        repeat(10) { if (products.adapter!!.itemCount < 22) { products.scrollBy(0, 1500); AppStart.idle(); AppStart.layOut(result.window.decorView) } }
        assertEquals(22, products.adapter!!.itemCount)
        products.scrollToPosition(21)
        AppStart.idle()
        texts = AppStart.laidOutTexts(result)
        assertTrue("$texts", "비건 앰플 21" in texts)
    }
}
