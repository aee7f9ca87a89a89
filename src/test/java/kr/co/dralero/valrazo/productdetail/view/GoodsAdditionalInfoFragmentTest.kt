/*
 * Opens product screens by deep link and reads the texts of the additional-info fragment nested in
 * the goods tab, checking which rows appear for goods with and without a gift or delivery days.
 * additionalInfo finds that fragment through the tab fragment's child fragment manager, lays it
 * out by hand and collects its texts, idling between rounds until the expected rows show. The last
 * test skips the screen and uses a bare binding to check that a gift item set before its ViewStub
 * is inflated still reaches the inflated row.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.LayoutInflater
import android.view.View
import databinding.GoodsAdditionalInfoBinding
import kr.co.dralero.valrazo.productdetail.view.goods.ProductDetailTabGoodsFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import section.ProductSectionItem
import start.AppStart
import start.SignIn

/**
 * The goods' additional info in the goods tab (GoodsAdditionalInfoFragment, hosted by the tab's layout):
 * valrazo.link://products/P1001 shows the goods' delivery (free, with its info and notice), its delivery days, its gift and
 * the certification; a cosmetic has no origin row, and goods without a gift have no gift row.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsAdditionalInfoFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /** The fragment's texts once its delivery row is shown, from the product screen opened by [link]. */
    private fun additionalInfo(link: String, title: String): List<String> {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch(link) as ProductDetailActivity
        AppStart.textsOnceShown(screen, title)
        var texts = emptyList<String>()
        // The loop always runs all 30 rounds and re-reads the texts in each round where the
        // fragment's view exists, so the list returned comes from the last such round.
        repeat(30) {
            val view = screen.supportFragmentManager.fragments.filterIsInstance<ProductDetailTabGoodsFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<GoodsAdditionalInfoFragment>()?.firstOrNull()?.view
            if (view != null) {
                // The width is fixed at 1080 and the height left unspecified, so every row is
                // measured at full height and none is cut for lack of room.
                view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                AppStart.layOut(view)
                texts = AppStart.viewTexts(view)
            }
            // Only the P1001 link also waits for the delivery-days row; the P1002 test asserts
            // that row is absent, so waiting on it there would only idle away every round.
            if ("배송비" !in texts || (link.endsWith("P1001") && "2일 이내 출고" !in texts)) AppStart.idle()
        }
        return texts
    }

    @Test
    fun goodsShowDeliveryDaysGiftAndCertification() {
        val texts = additionalInfo("valrazo.link://products/P1001", "1025 독도 토너")
        assertTrue("$texts", texts.containsAll(listOf("배송비", "무료배송", "오후 2시 전 주문 시 당일 출고\n제주·도서산간 지역은 추가 배송비가 있어요.")))
        assertTrue("$texts", texts.containsAll(listOf("배송 예정", "2일 이내 출고")))
        assertTrue("$texts", texts.containsAll(listOf("사은품", "독도 토너 미니 30ml", "선착순 500명")))
        assertTrue("$texts", texts.containsAll(listOf("정품 인증", "발라조에서 판매하는 모든 상품은 브랜드 정품이에요.")))
        assertFalse("$texts", "원산지" in texts)
    }

    @Test
    fun goodsWithoutGiftOrDeliveryDaysShowNeither() {
        val texts = additionalInfo("valrazo.link://products/P1002", "다이브인 저분자 히알루론산 세럼")
        assertTrue("$texts", texts.containsAll(listOf("배송비", "무료배송", "정품 인증")))
        assertFalse("$texts", "사은품" in texts)
        assertFalse("$texts", "배송 예정" in texts)
    }

    @Test
    fun anItemSetBeforeItsRowIsShownIsShownWithIt() {
        val b = GoodsAdditionalInfoBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        b.giftItem = ProductSectionItem(title = "사은품", content1 = "독도 토너 미니 30ml", content2 = "")
        // Making the stub visible inflates it after giftItem was assigned, which is the order
        // under test: the binding must carry the earlier value into the newly inflated row.
        b.giftStub.viewStub!!.visibility = View.VISIBLE
        assertTrue("${AppStart.viewTexts(b.root)}", AppStart.viewTexts(b.root).containsAll(listOf("사은품", "독도 토너 미니 30ml")))
    }
}
