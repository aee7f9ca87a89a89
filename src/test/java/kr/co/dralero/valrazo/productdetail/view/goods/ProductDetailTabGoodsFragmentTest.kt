/*
 * Checks the goods tab of the product screen row by row. goodsTab opens a product link, waits for
 * the title and then polls the fragment manager until the tab fragment has a view whose list holds
 * at least three items. rows lays that list out 20000 pixels tall and returns each row's texts, or
 * an image row's content description. Parts of the tab load later, so tests re-read the rows in
 * bounded loops until the last row they need appears. One test adds a notice image to goods 2 in
 * the server's store and removes it in finally.
 */
package kr.co.dralero.valrazo.productdetail.view.goods

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.presentation.shopping.web.AskListActivity
import kr.co.dralero.valrazo.presentation.shopping.web.PartnerInfoActivity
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

/**
 * The goods tab of the product screen (the first tab, 상품 정보): valrazo.link://products/P1001 shows the goods' first
 * description image (unfolded on a tap), its short notice and notice image, the seller links with the goods' 3 asks, the
 * business information (contents/home/license), the related products and the product-suggestion shelf.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTabGoodsFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun goodsTab(link: String, title: String): RecyclerView {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link) as ProductDetailActivity
        AppStart.textsOnceShown(screen, title)
        var list: RecyclerView? = null
        // All 30 rounds run, idling only while the fragment, its view or three items are missing.
        // A list with fewer items is still returned, but if the view never appears, list stays
        // null and the !! below fails.
        repeat(30) {
            // takeIf keeps a fragment only once its view exists, so binding is read only after the
            // view has been created.
            list = screen.supportFragmentManager.fragments.filterIsInstance<ProductDetailTabGoodsFragment>().firstOrNull()?.takeIf { it.view != null }?.binding?.recyclerView
            if (list == null || list!!.adapter!!.itemCount < 3) AppStart.idle()
        }
        return list!!
    }

    /** The list laid out tall enough for every row, then its texts and image addresses. */
    private fun rows(list: RecyclerView): List<String> {
        repeat(5) { AppStart.idle() }
        // EXACTLY specs fix the list at 1080 by 20000 regardless of how tall its rows ask to be.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        // Image rows contribute their content description, which the tests compare with image
        // addresses; any other row contributes every text AppStart.viewTexts finds in it.
        return (0 until list.childCount).flatMap { i ->
            when (val row = list.getChildAt(i)) {
                is ImageView -> listOf(row.contentDescription.toString())
                else -> AppStart.viewTexts(row)
            }
        }
    }

    /**
     * Each call pops one recorded start, so a call whose result is ignored discards a pending
     * start before a click.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun goodsTabShowsImagesNoticeBusinessInfoRecommendationsAndSellerLinks() {
        val list = goodsTab("valrazo.link://products/P1001", "1025 독도 토너")
        var texts = rows(list)
        // The tab counts as complete once some row starts or ends with the toner's name; up to 20
        // more layouts are tried.
        repeat(20) { if (texts.none { it.startsWith("다이브인 토너") || it.endsWith("다이브인 토너") }) texts = rows(list) }
        val detail1 = "https://img.example/goods/1-detail-1.png"
        val detail2 = "https://img.example/goods/1-detail-2.png"
        // While folded, only the first description image is shown, and it is the first row.
        assertEquals("$texts", detail1, texts.first())
        assertFalse("$texts", detail2 in texts)
        assertTrue("$texts", "1+1 구성은 한정 수량으로 조기 품절될 수 있어요." in texts)
        assertTrue("$texts", "https://img.example/goods/1-notice.png" in texts)
        assertTrue("$texts", texts.containsAll(listOf("상품 문의 (3)", "상품정보 제공고시", "교환/반품 안내", "판매자 정보")))
        // single requires exactly one business-information row, and every field listed next must
        // appear inside that one text.
        val business = texts.single { it.startsWith("대표자 ") }
        assertTrue(business, listOf("홍길동", "서울특별시 강남구 테헤란로 1", "000-00-00000", "1600-0000 (평일 10:00-17:00)").all { it in business })
        // Two different rows must end with the toner's name: this one joins both product names
        // with a newline, and the next assertion demands another one with a different first line.
        assertTrue("$texts", "자작나무 수분 크림\n다이브인 토너" in texts)
        assertTrue("$texts", texts.any { it.endsWith("\n다이브인 토너") && it != "자작나무 수분 크림\n다이브인 토너" })

        // A tap on the folded image unfolds all of them, with the fold button after them; the button folds them again.
        list.getChildAt(0).performClick()
        texts = rows(list)
        // Unfolded, both description images come first, followed by the fold button.
        assertEquals("$texts", listOf(detail1, detail2, "상품정보 접기"), texts.take(3))
        AppStart.textView(list, "상품정보 접기")!!.performClick()
        texts = rows(list)
        assertFalse("$texts", detail2 in texts)

        // The seller links open the goods' asks and the seller (brand 1) pages.
        started()
        AppStart.textView(list, "상품 문의 (3)")!!.performClick()
        val asks = started()
        assertEquals(AskListActivity::class.java.name, asks.component!!.className)
        // The ask page receives goods 1's number as its query extra.
        assertEquals("no=1", asks.getStringExtra("query"))
        AppStart.textView(list, "판매자 정보")!!.performClick()
        assertEquals(PartnerInfoActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun goodsWithoutNoticeOrImagesShowOnlyItsLinksAndInfo() {
        val store = AppStart.store()
        // The expected seller query uses goods 2's brand id as read from the server's store, not a
        // fixed number.
        val brand = store.byId("goods", 2).get("brand_id").asInt
        val list = goodsTab("valrazo.link://products/P1002", "다이브인 저분자 히알루론산 세럼")
        var texts = rows(list)
        // Waits until the business-information row, one of the last to load, has appeared.
        repeat(20) { if (texts.none { it.startsWith("대표자 ") }) texts = rows(list) }
        assertTrue("$texts", "상품 문의 (0)" in texts)
        // With no notice or description images, no row yields an image address.
        assertFalse("$texts", texts.any { it.startsWith("https://") })
        started()
        AppStart.textView(list, "판매자 정보")!!.performClick()
        assertEquals("no=$brand", started().getStringExtra("query"))
    }

    @Test
    fun goodsWithANoticeImageButNoDescriptionImagesShowTheNotice() {
        val goods = AppStart.store().byId("goods", 2)
        // Changes goods 2's stored JSON in place before the screen loads, so the tab receives a
        // notice image.
        goods.add("notice_images", com.google.gson.JsonParser.parseString("[\"https://img.example/goods/2-notice.png\"]"))
        try {
            val list = goodsTab("valrazo.link://products/P1002", "다이브인 저분자 히알루론산 세럼")
            var texts = rows(list)
            repeat(20) { if ("https://img.example/goods/2-notice.png" !in texts) texts = rows(list) }
            assertTrue("$texts", "https://img.example/goods/2-notice.png" in texts)
        } finally {
            // Removes the added field even when an assertion fails, so later tests see goods 2
            // without it.
            goods.remove("notice_images")
        }
    }
}
