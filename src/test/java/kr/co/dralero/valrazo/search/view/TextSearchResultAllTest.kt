package kr.co.dralero.valrazo.search.view

import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The result's 통합 tab shows what search finds of the term (its brand, products and reviews); a row opens its product. */
@RunWith(RobolectricTestRunner::class)
class TextSearchResultAllTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        private fun open(query: String) = AppStart.launch("valrazo.link://product_search?type=text&query=$query") as TextSearchResultActivity

        /** The texts once one holds [text], the Compose roots laid out each round. */
        private fun shown(screen: TextSearchResultActivity, text: String): List<String> {
            var texts = AppStart.laidOutTexts(screen)
            repeat(30) { if (texts.none { text in it }) { AppStart.idle(); texts = AppStart.laidOutTexts(screen) } }
            return texts
        }
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun allTabShowsWhatSearchFindsOfTheTerm() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // 라운드랩 (no tab asked: 통합): the brand, then its two products with their scores
        val brand = open("라운드랩")
        var texts = shown(brand, "자작나무 수분 크림")
        assertTrue("$texts", texts.indexOf("라운드랩 (ROUND LAB)") in 0 until texts.indexOf("1025 독도 토너"))
        assertTrue("$texts", listOf("★4.5", "자작나무 수분 크림", "★4.0", "제품 2개 전체보기").all { it in texts })
        // a product row opens its product
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(brand.window.decorView, "1025 독도 토너"))
        val product = app.nextStartedActivity
        assertEquals("valrazo://product?id=1" to 1, product.dataString to product.getIntExtra("product_id", 0))

        // 토너: its reviews too, by likes; jiyoon has written reviews, so a review opens its product
        val toner = open("토너")
        texts = shown(toner, "수분감이 오래가고")
        assertTrue("$texts", "리뷰" in texts && texts.any { it.startsWith("자극 없이 순하고 진정이 잘 돼요.") })
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(toner.window.decorView, "지윤 ★5"))
        assertEquals("valrazo://product?id=2", app.nextStartedActivity.dataString)

        // nothing found: the term and the empty message
        texts = shown(open("없는말"), "검색결과가 없어요")
        val empty = RuntimeEnvironment.getApplication().getString(R.string.text_search_result_empty)
        assertTrue("$texts", "없는말$empty" in texts)
    }
}
