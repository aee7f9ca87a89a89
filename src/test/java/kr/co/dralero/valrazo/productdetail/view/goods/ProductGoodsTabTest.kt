/*
 * Tests the parts behind the goods tab of P1001 directly, instead of through the tab's list. These
 * are the related-products and recommendations view models taken from the product screen, a
 * seller-links row bound by IxroRelViewHolder into an ItemIxroRelBinding attached to the screen's
 * content view, and the events view model's paging flag. The helpers start a load and idle up to
 * thirty times until the view model's LiveData holds a value; started pops the next recorded
 * activity start. The last test checks that a failed product load keeps the previous products and
 * that, after clear, the shelf's state stays null even when it is loaded again.
 */
package kr.co.dralero.valrazo.productdetail.view.goods

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.ItemIxroRelBinding
import ixrorel.IxroRelViewHolder
import kr.co.dralero.valrazo.domain.shopping.usecase.IxroRelEntity
import kr.co.dralero.valrazo.presentation.shopping.web.AskListActivity
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsNotifyActivity
import kr.co.dralero.valrazo.presentation.shopping.web.GoodsReturnGuideActivity
import kr.co.dralero.valrazo.presentation.shopping.web.PartnerInfoActivity
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
import kr.co.dralero.valrazo.productdetail.viewmodel.EventViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.ProductDetailViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RelatedProductsViewModel
import kr.co.dralero.valrazo.productdetail.viewmodel.RecommendationsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import productmodel.Product
import start.AppStart
import start.SignIn

/**
 * Part of the goods tab of product 1's screen (valrazo.link://products/P1001): the related products it recommends
 * (products/1/related-products), its product-suggestion shelf (recommendations/product-suggestion?item_id=1) and the seller
 * links of the screen's goods ("no=<goods id>", the seller "no=<partner id>", as the goods-info use case makes them), which
 * open the goods' Q&A, notice, return guide and seller pages: the rules under the tab, whose screen ProductDetailTabGoodsFragmentTest
 * runs from the start.
 */
@RunWith(RobolectricTestRunner::class)
class ProductGoodsTabTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun productScreen(): ProductDetailActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        return screen
    }

    private fun row(screen: Activity, links: IxroRelEntity): ItemIxroRelBinding {
        // Inflating with the screen's inflater and attaching to its content view gives the row the
        // activity as its context.
        val binding = ItemIxroRelBinding.inflate(screen.layoutInflater, screen.findViewById<FrameLayout>(android.R.id.content), true)
        IxroRelViewHolder(binding).bind(links)
        return binding
    }

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun related(screen: ProductDetailActivity, productId: Int, encryptedId: String): RelatedProductsViewModel {
        // ViewModelProvider(screen) returns the activity-scoped instance, the same one any other
        // lookup on this activity gets, not a fresh one.
        val related = ViewModelProvider(screen)[RelatedProductsViewModel::class.java]
        related.loadProduct(productId, encryptedId, false)
        // Idles while products is unset, for at most 30 rounds; the helper returns even if
        // products is never set.
        repeat(30) { if (related.products.value == null) AppStart.idle() }
        return related
    }

    private fun suggestions(screen: ProductDetailActivity, productId: Int): RecommendationsViewModel {
        val shelf = ViewModelProvider(screen)[RecommendationsViewModel::class.java]
        shelf.loadRecommendations(productId)
        repeat(30) { if (shelf.state.value == null) AppStart.idle() }
        return shelf
    }

    @Test
    fun goodsTabRecommendsRelatedProductsAndOpensSellerLinks() {
        val screen = productScreen()
        // Takes the detail the screen already loaded, so the ids come from the server's response
        // rather than from constants.
        val detail = ViewModelProvider(screen)[ProductDetailViewModel::class.java].productDetailLiveData.value!!
        val related = related(screen, detail.product.id, detail.product.encryptedId)
        // productId holds the encrypted id passed in, P1001, not the numeric id.
        assertEquals("P1001", related.productId.value)
        assertEquals(listOf("자작나무 수분 크림", "다이브인 토너"), related.products.value!!.map { (it as Product).name })
        assertTrue(related.hasProducts())
        val shelf = suggestions(screen, detail.product.id)
        // The shelf reports the inventory it was loaded from, here product-suggestion.
        assertEquals("product-suggestion", shelf.state.value!!.inventory)
        assertEquals(listOf("다이브인 토너"), shelf.state.value!!.recommendations.map { it.name })

        val goodsId = detail.goods!!.id
        // The first field is the ask count shown in the button text as (3); the next three carry
        // the goods query and the last the seller query.
        val binding = row(screen, IxroRelEntity("3", "no=$goodsId", "no=$goodsId", "no=$goodsId", "no=7"))
        val texts = AppStart.viewTexts(binding.root)
        assertTrue("$texts", texts.containsAll(listOf("상품 문의 (3)", "상품정보 제공고시", "교환/반품 안내", "판매자 정보")))
        val pages = listOf(binding.askMoreButton to AskListActivity::class.java, binding.notifyButton to GoodsNotifyActivity::class.java,
            binding.orderPolicyButton to GoodsReturnGuideActivity::class.java, binding.partnerInfoButton to PartnerInfoActivity::class.java)
        // Each click must start exactly the named page, and started pops that start so the next
        // iteration reads its own.
        for ((button, page) in pages) {
            button.performClick()
            val intent = started()
            assertEquals(page.name, intent.component!!.className)
            // Only the seller page receives the partner query, no=7; the other three receive the
            // goods query.
            assertEquals(if (page == PartnerInfoActivity::class.java) "no=7" else "no=$goodsId", intent.getStringExtra("query"))
        }
    }

    @Test
    fun aShortPageOfTheMembersEventsHasNoMore() {
        val events = ViewModelProvider(productScreen())[EventViewModel::class.java]
        events.loadEvents(false)
        repeat(30) { if (events.eventList.value == null) AppStart.idle() }
        // jiyoon applied to one event of the stand-in's: fewer than a page of three
        assertEquals(1, events.eventList.value!!.size)
        assertEquals(false, events.hasMore.value)
    }

    @Test
    fun blankLinksOpenNothingAndAFailedLoadKeepsTheLastProducts() {
        val screen = productScreen()
        // IxroRelEntity.empty() gives blank links, and the ask button then shows no count in
        // brackets.
        val binding = row(screen, IxroRelEntity.empty())
        assertEquals("상품 문의", binding.askMoreButton.text.toString())
        // Pops any earlier start so the null below reflects only these four clicks.
        started()
        listOf(binding.askMoreButton, binding.notifyButton, binding.orderPolicyButton, binding.partnerInfoButton).forEach { it.performClick() }
        // None of the blank links starts an activity, so nothing is recorded.
        assertNull(started())

        val related = related(screen, 1, "P1001")
        // Product 999 does not exist on the server. After this failed load, products still holds
        // the two products of P1001 and productId still reads P1001.
        related.loadProduct(999, "P9999", false)
        repeat(10) { AppStart.idle() }
        assertEquals(2, related.products.value!!.size)
        assertEquals("P1001", related.productId.value)
        // After a call with true as the third argument, encryptedProductId still reads P9999, the
        // id of the previous call.
        related.loadProduct(1, "P1001", true)
        assertEquals("P9999", related.encryptedProductId)

        val shelf = suggestions(screen, 1)
        // After clear, a fresh load through the helper, with its 30 idle rounds, still leaves
        // state null.
        shelf.clear()
        suggestions(screen, 1)
        assertNull(shelf.state.value)
    }
}
