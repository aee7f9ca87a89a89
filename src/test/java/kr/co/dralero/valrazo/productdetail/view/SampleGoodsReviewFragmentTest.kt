/*
 * Checks the collected-reviews section of the product screen. For P1001 the section lists related
 * products with a rating line, and a tap on the first starts the product screen with productId 5.
 * For product 6 the section's view is gone, yet the use case still returns related products. The
 * second test calls GetSampleGoodsReviewUseCase directly through the signed-in component's API and
 * blocks on the result, checking the underlying rule apart from whether the screen shows it.
 */
package kr.co.dralero.valrazo.productdetail.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiService
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sampleusecase.GetSampleGoodsReviewUseCase
import start.AppStart
import start.SignIn

/** The collected reviews under a product on sale list its related products; a tap opens that product's screen. */
@RunWith(RobolectricTestRunner::class)
class SampleGoodsReviewFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun reviewsOfRelatedProductsOpenTheirProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        val texts = AppStart.textsOnceShown(screen, "★ 4.0 · 리뷰 1개")
        assertTrue("$texts", listOf("리뷰 모아보기", "자작나무 수분 크림", "★ 4.0 · 리뷰 1개", "다이브인 토너").all { it in texts })

        // Scoping the lookup to the review fragment's view picks its list even if other views
        // share the recycler_view id.
        val list = screen.findViewById<View>(R.id.fragment_sample_goods_review)!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Lays the list out by hand only when no row has been bound yet; otherwise the rows
        // already bound are tapped.
        if (list.childCount == 0) { list.measure(0, 0); list.layout(0, 0, 1080, 1920) }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, next.component!!.className)
        // The first review row belongs to product 5.
        assertEquals(5, next.getIntExtra("productId", -1))
    }

    @Test
    fun productNotOnSaleHasNoCollectedReviews() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/6") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "다이브인 토너")
        // Extra idles let the section settle before its visibility is read.
        repeat(3) { AppStart.idle() }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.fragment_sample_goods_review)!!.visibility)
        // The rule underneath: product 6's related products are the same brand's serum and the same category's toner.
        val review = GetSampleGoodsReviewUseCase(SignIn.component().api(ApiService::class.java)).fetch(6).blockingGet()
        // The comparison is order-sensitive: product 2 must come before product 1.
        assertEquals(listOf(2, 1), review.items.map { it.product.id })
    }
}
