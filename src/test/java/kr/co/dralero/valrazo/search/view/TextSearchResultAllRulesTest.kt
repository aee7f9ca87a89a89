/*
 * Checks the data behind the first result tab by building SearchResultViewModel directly from use
 * cases over the signed-in component's API clients. It then drives the tab fragment inside a
 * result screen opened by deep link. search() starts a query, pumps the main looper until uiState
 * becomes a success state and casts it to that state. describe() turns each section into its kind
 * plus names, so the section order can be compared as one list. The second test replaces the
 * recently viewed items on the fragment's view model and checks that picking index 0 starts a
 * product deep link.
 */
package kr.co.dralero.valrazo.search.view

import androidx.fragment.app.FragmentManager
import app.api.ApiService
import app.api.QuameBexApi
import bannerad.BannerAdUseCase
import kr.co.dralero.valrazo.domain.mypage.IsUserWriteReviewUseCase
import kr.co.dralero.valrazo.domain.search.usecase.SearchEffectFeelingsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.TextSearchAllUseCase
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedItem
import kr.co.dralero.valrazo.presentation.recentlyviewed.RecentlyViewedItemType
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultItem
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultState
import kr.co.dralero.valrazo.presentation.search.viewmodel.SearchResultViewModel
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** Rules the 통합 tab rests on: the sections search finds for a term, in order, with their totals; none found -> Empty; a recently viewed row picked opens its product. */
@RunWith(RobolectricTestRunner::class)
class TextSearchResultAllRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /**
         * Each call builds a fresh view model, so the state of one query never carries into the
         * next.
         */
        private fun search(query: String): SearchResultState.SuccessState {
            val c = SignIn.component()
            val api = c.api(ApiService::class.java)
            val vm = SearchResultViewModel(TextSearchAllUseCase(api), BannerAdUseCase(c.api(QuameBexApi::class.java)),
                SearchEffectFeelingsUseCase(api), IsUserWriteReviewUseCase(api))
            vm.search(query, false)
            // Idles at most 50 times and skips idling once a success state has arrived. If none
            // arrives, the cast below fails the test.
            repeat(50) { if (vm.uiState.value !is SearchResultState.SuccessState) AppStart.idle() }
            return vm.uiState.value as SearchResultState.SuccessState
        }

        /**
         * Brand, product and review sections become their kind plus names joined by ", ", e.g.
         * "products:1025 독도 토너, 자작나무 수분 크림". Any other section is named by its class's simple
         * name, which is how "Empty" is matched.
         */
        private fun describe(s: SearchResultState.SuccessState): List<String> = s.lists.map {
            when (it) {
                is SearchResultItem.Brand -> "brand:" + it.brands.joinToString { b -> b.name }
                is SearchResultItem.Products -> "products:" + it.products.joinToString { p -> p.productName }
                is SearchResultItem.Reviews -> "reviews:" + it.reviews.joinToString { r -> r.product.name }
                is SearchResultItem.EffectFeelingKeywords -> "keywords:" + it.keywords.joinToString()
                else -> it.javaClass.simpleName
            }
        }
    }

    @Test
    fun sectionsOfATermAndNone() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // 라운드랩: the brand, then its two products (data.json); its goods counted (2), no review holds the term
        val found = search("라운드랩")
        assertEquals(listOf("brand:라운드랩", "products:1025 독도 토너, 자작나무 수분 크림"), describe(found))
        // Goods, products and reviews totals in that order: 2, 2 and 0.
        assertEquals(listOf(2, 2, 0), listOf(found.goodsTotalCount, found.productsTotalCount, found.reviewsTotalCount))
        // jiyoon has written reviews: she is not asked to write one
        assertEquals(false, found.isUserNeedToReview)
        // nothing found: one Empty section
        assertEquals(listOf("Empty"), describe(search("없는말")))
    }

    @Test
    fun aPickedRecentlyViewedRowOpensItsProduct() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://product_search?type=text&query=라운드랩") as TextSearchResultActivity
        // Searches depth first, descending into each fragment's child manager, so the tab fragment
        // is found even when nested under another fragment.
        fun allTab(fm: FragmentManager): TextSearchResultAllFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? TextSearchResultAllFragment ?: allTab(it.childFragmentManager) }
        var found = allTab(screen.supportFragmentManager)
        // Up to 30 rounds of idling and searching again until the fragment has a view. The !!
        // below fails the test if it never gets one.
        repeat(30) { if (found?.view == null) { AppStart.idle(); found = allTab(screen.supportFragmentManager) } }
        val tab = found!!
        // the recently viewed list holds product 1; the picker hands back its index, 0
        tab.getRecentlyViewedViewModel().items = listOf(object : RecentlyViewedItem {
            override fun getItemType() = RecentlyViewedItemType.PRODUCT
            override fun getIndex() = 0
            override fun getInputValue() = 0
            override fun getItemId() = 1
            override fun getRequestId() = ""
            override fun getSource() = ""
        })
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.clearNextStartedActivities()
        tab.handleRecentlyViewedIndex(0)
        AppStart.idle()
        // The product id travels as the deep link's query. A null intent gives null here and fails
        // the comparison.
        assertEquals("valrazo://product?id=1", app.nextStartedActivity?.dataString)
    }
}
