package kr.co.dralero.valrazo.productdetail.view.review

import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.productdetail.view.ProductDetailActivity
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

/**
 * Through the app: valrazo.link://products/P1001 opens the product screen; a tap on its "리뷰·성분" tab shows
 * the review & ingredient tab, which shows the effect score of the screen's product (진정 felt by most reviewers, 보습 still analysed) and
 * its ingredient section (its name, "전성분 3개" and its three ingredients), and its related products (the stand-in's
 * products/{id} suggestion for 지윤: 다이브인 토너, of the same category), all from the stand-in; a tap on that product opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailTabReviewIngredientFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun theReviewIngredientTabShowsEffectScoreAndIngredients() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://products/P1001") as ProductDetailActivity
        AppStart.textsOnceShown(screen, "1025 독도 토너")
        // The screen picks its first tab 500 ms after the product shows; taps before that do not move the pager.
        repeat(10) { AppStart.idle() }
        val tabs = screen.findViewById<TabLayout>(R.id.tab_detail)!!
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        val reviewTab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text.toString() == "리뷰·성분" }
        assertTrue("$titles", reviewTab != null)
        reviewTab!!.view.performClick()
        val message = screen.getString(R.string.effect_feeling_recommend_score, "진정", 100)
        val expected = listOf("전성분 3개", "정제수", "글리세린", "판테놀", message, "진정", "보습", "지윤님을 위한 추천", "다이브인 토너")

        var tab: ProductDetailTabReviewIngredientFragment? = null
        var texts = emptyList<String>()
        repeat(40) {
            if (tab == null || !texts.containsAll(expected)) {
                AppStart.idle()
                AppStart.layOut(screen.window.decorView)
                tab = screen.supportFragmentManager.fragments.filterIsInstance<ProductDetailTabReviewIngredientFragment>().firstOrNull()
                texts = tab?.view?.let { AppStart.viewTexts(it) }.orEmpty()
            }
        }
        assertTrue("the tab is the current page: $tab ${tab?.lifecycle?.currentState} $texts", tab?.isResumed == true)
        assertTrue("$texts", texts.containsAll(expected))

        assertTrue(AppStart.tapText(tab!!.requireView(), "다이브인 토너"))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ProductDetailActivity::class.java.name, opened.component?.className)
        assertEquals(6, opened.getIntExtra("productId", -1))
    }
}
