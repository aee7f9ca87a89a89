package kr.co.dralero.valrazo.presentation.search.view

import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.SearchEffectFeelingInjections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.AppStart
import start.SignIn

/**
 * The search result's "All" tab opens the products recommended for an effect keyword through its intent
 * factory (search term, keyword); the screen lists them from search/effect-feelings/products.
 */
@RunWith(RobolectricTestRunner::class)
class EffectFeelingRecommendProductActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private var controller: ActivityController<EffectFeelingRecommendProductActivity>? = null

    /** Closes the screen, so no frame of its list is left pending for the next test. */
    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        repeat(10) { AppStart.idle() }
    }

    private fun open(query: String, keyword: String): EffectFeelingRecommendProductActivity {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        val intent = SearchEffectFeelingInjections.effectFeelingRecommendProductIntent().newIntent(main, query, keyword)
        controller = Robolectric.buildActivity(EffectFeelingRecommendProductActivity::class.java, intent).setup()
        return controller!!.get()
    }

    // One test: in a test class's later tests the Compose screens here are not recomposed after their first frame.
    @Test
    fun theAllTabsKeywordOpensTheProductsOfThatEffect() {
        val screen = open("토너", "진정")
        var texts = AppStart.textsOnceLaidOut(screen, "1025 독도 토너")
        // only the toner known for 진정; half of its reviews name it; its goods' price
        assertTrue("$texts", listOf("스킨/토너 ${AppStart.text(R.string.product_recommendation)}", AppStart.text(R.string.effect_feeling_recommend_evidence, "진정", "50"), "47%", "15,900원",
            AppStart.text(R.string.effect_feeling_recommend_score, "진정", "50"), AppStart.text(R.string.effect_feeling_recommend_score, "보습", "0")).all { it in texts })
        assertTrue("$texts", "다이브인 토너" !in texts)

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        assertTrue(AppStart.tapText(screen.window.decorView, "1025 독도 토너"))
        AppStart.idle()
        assertEquals("valrazo://product?id=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // its goods on sale (one): the count opens the sheet of goods; a goods opens the product screen by its code
        assertTrue(AppStart.tapDeepest(screen.window.decorView, " 1"))
        repeat(5) { AppStart.idle() }
        val sheet = AppStart.windows().onEach { AppStart.layOut(it) }.last { w -> AppStart.viewTexts(w).any { it.startsWith("[단독] 라운드랩 독도 토너") } }
        assertTrue(AppStart.tapText(sheet) { it.startsWith("[단독] 라운드랩 독도 토너") })
        AppStart.idle()
        assertEquals("valrazo://product?code=1", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        close()

        // products come by the share of their reviews that name the effect
        val creams = open("크림", "보습")
        texts = AppStart.textsOnceLaidOut(creams, "자작나무 수분 크림")
        assertTrue("$texts", texts.indexOf("아토베리어365 크림") in 0 until texts.indexOf("자작나무 수분 크림"))
        assertTrue("$texts", "크림 ${AppStart.text(R.string.product_recommendation)}" in texts && AppStart.text(R.string.effect_feeling_recommend_evidence, "보습", "50") in texts)
        close()

        // no keyword: the error and its retry
        val none = open("토너", "")
        texts = AppStart.textsOnceLaidOut(none, AppStart.text(R.string.retry_page_load))
        assertTrue("$texts", AppStart.text(R.string.empty_state_api_error) in texts && "1025 독도 토너" !in texts)
        // retry asks again, and the server still has no keyword to search by
        assertTrue(AppStart.tapText(none.window.decorView, AppStart.text(R.string.retry_page_load)))
        texts = AppStart.textsOnceLaidOut(none, AppStart.text(R.string.retry_page_load))
        assertTrue("$texts", AppStart.text(R.string.empty_state_api_error) in texts && "1025 독도 토너" !in texts)
    }
}
