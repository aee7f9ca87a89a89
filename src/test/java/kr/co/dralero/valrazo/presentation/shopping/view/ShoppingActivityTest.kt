/*
 * Launches the shopping screen through its app link, with and without a category code, and checks
 * its goods list. It checks which goods a category lists and that a row opens the product screen
 * by the goods' id. It also checks that an attribute chip narrows the list, that a category
 * without goods lists none, and that no category lists all of them. Each test signs in first, and
 * the server starts once for the class.
 */
package kr.co.dralero.valrazo.presentation.shopping.view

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

/** The app link valrazo.link://shopping?category= lists that category's sale goods; a goods opens its product screen. */
@RunWith(RobolectricTestRunner::class)
class ShoppingActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun linkListsCategoryGoodsAndOpensProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://shopping?category=A03")
        assertEquals(ShoppingActivity::class.java, screen.javaClass)
        val texts = AppStart.textsOnceShown(screen, "에스트라 에스트라 아토베리어365 크림 80ml")
        // Goods rows are told apart from other texts by their 80ml suffix, and their order is
        // asserted too.
        val goods = texts.filter { it.endsWith("80ml") }
        assertEquals(listOf("에스트라 에스트라 아토베리어365 크림 80ml", "라운드랩 라운드랩 자작나무 수분 크림 80ml"), goods)
        // Goods from another category must not appear under this one.
        assertTrue(texts.none { it.contains("토너") })

        val list = screen.findViewById<RecyclerView>(R.id.goods_list)!!
        // The expected link is built from the id of the item at position 0, not from a fixed
        // number.
        val first = (list.adapter as kr.co.dralero.valrazo.presentation.shopping.adapter.ShoppingGoodsAdapter).getItem(0)
        // Child 0 is the row for position 0 only while the list is not scrolled.
        list.getChildAt(0).performClick()
        // Robolectric records the intent the click started, so the link can be read without a
        // product screen running.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("valrazo://product?code=${first.id}", next.dataString)
    }

    @Test
    fun attributeChipNarrowsTheCategoryGoods() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://shopping?category=A01")
        val texts = AppStart.textsOnceLaidOut(screen, "보습토너")
        // the category's attributes, "전체" first and chosen, over its goods (one toner on sale)
        assertEquals(listOf("전체", "닦토", "보습토너"), texts.take(3))
        // The same adapter object is read after each tap, so these counts hold only if the screen
        // updates this adapter rather than setting a new one.
        val goods = screen.findViewById<RecyclerView>(R.id.goods_list)!!.adapter!!
        assertEquals(1, goods.itemCount)
        // a chip narrows the goods to its attribute: no moisturising toner is on sale, the wiping one is
        assertTrue(AppStart.tapText(screen.window.decorView, "보습토너"))
        repeat(3) { AppStart.idle() }
        assertEquals(0, goods.itemCount)
        assertTrue(AppStart.tapText(screen.window.decorView, "닦토"))
        repeat(3) { AppStart.idle() }
        assertEquals(1, goods.itemCount)
        assertTrue(AppStart.laidOutTexts(screen).toString(), AppStart.laidOutTexts(screen).any { it.contains("독도 토너") })
    }

    @Test
    fun categoryWithoutGoodsListsNoneAndNoCategoryListsAll() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val empty = AppStart.launch("valrazo.link://shopping?category=B02")
        assertEquals(ShoppingActivity::class.java, empty.javaClass)
        // An empty list has no text to wait for, so the test idles a fixed five times before
        // counting.
        repeat(5) { AppStart.idle() }
        assertEquals(0, empty.findViewById<RecyclerView>(R.id.goods_list)!!.adapter!!.itemCount)

        val all = AppStart.launch("valrazo.link://shopping")
        val texts = AppStart.textsOnceShown(all, "롬앤 롬앤 쥬시 래스팅 틴트")
        assertTrue(texts.toString(), "롬앤 롬앤 쥬시 래스팅 틴트" in texts)
        // With no category given, the list holds all six goods on sale, including the tint checked
        // above.
        assertEquals(6, all.findViewById<RecyclerView>(R.id.goods_list)!!.adapter!!.itemCount)
    }
}
