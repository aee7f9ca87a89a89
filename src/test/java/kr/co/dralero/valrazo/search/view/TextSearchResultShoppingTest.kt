/*
 * Opens the result on the goods tab by deep link and reads the laid-out view texts, waiting until
 * the count header and enough price cells appear. One test checks the order and price text of a
 * brand's two goods, and that clicking a cell starts its goods link. The other checks that a term
 * with no goods shows a zero count and an adapter with a single item.
 */
package kr.co.dralero.valrazo.search.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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

/** The result's 쇼핑 tab lists the goods on sale for the term (search/goods), best sellers first. */
@RunWith(RobolectricTestRunner::class)
class TextSearchResultShoppingTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        private fun goodsTexts(screen: TextSearchResultActivity, min: Int): List<String> {
            var texts = AppStart.screenTexts(screen)
            // Keeps idling, up to 30 rounds, while no text starts with the count prefix or fewer
            // than min texts end with the currency suffix. With min 0, only the header is waited
            // for.
            repeat(30) { if (texts.none { it.startsWith("상품 ") } || texts.count { it.endsWith("원") } < min) { AppStart.idle(); texts = AppStart.screenTexts(screen) } }
            return texts
        }

        /**
         * Depth-first search for the first TextView whose text equals the string exactly. Returns
         * null when no view matches.
         */
        private fun viewWithText(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
            else -> null
        }
    }

    @Test
    fun shoppingTabListsTheGoodsOfTheTerm() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=라운드랩&tab=goods") as TextSearchResultActivity
        val texts = goodsTexts(result, 2)
        // the brand's two goods, the better seller first, with discount and price
        val first = "[단독] 라운드랩 독도 토너 200ml 1+1"
        assertTrue("$texts", "상품 2개" in texts && "47% 15,900원" in texts)
        assertTrue("$texts", texts.indexOf(first) in 0 until texts.indexOf("라운드랩 자작나무 수분 크림 80ml"))
        // a cell opens its goods
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        (viewWithText(result.window.decorView, first)!!.parent as View).performClick()
        assertTrue(app.nextStartedActivity.dataString!!.endsWith("product?code=1"))
    }

    @Test
    fun aTermWithNoGoodsShowsNone() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=없는상품&tab=goods") as TextSearchResultActivity
        val texts = goodsTexts(result, 0)
        assertTrue("$texts", "상품 0개" in texts)
        // The adapter reports exactly one item even though the count is zero.
        assertEquals(1, result.findViewById<RecyclerView>(R.id.rv_search_result_shopping)!!.adapter!!.itemCount)
    }
}
