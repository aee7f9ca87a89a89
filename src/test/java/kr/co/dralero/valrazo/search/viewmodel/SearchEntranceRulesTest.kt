/*
 * Checks the search entrance against the server that is started once per class. MD picks and
 * trends are fetched directly through their use cases and mapped with BestSellingMapper to get the
 * expected values. The view model is then built over the same clients, and the test compares its
 * merged product list and its date text. It also checks how keyword clicks are routed. The view
 * model loads off the test thread, so the test polls with AppStart.idle until the list has rows.
 */
package kr.co.dralero.valrazo.search.viewmodel

import app.api.ApiService
import app.api.CommerceApi
import app.download.ImageDownloader
import app.image.ImageSizeLoader
import bestselling.BestSellingMapper
import goods.GoodsOption
import image.GetImageSizeUseCase
import kr.co.dralero.valrazo.domain.ranking.GetRankingAgeDetailsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetPendingReviewDraftsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.ReviewDraftStore
import kr.co.dralero.valrazo.domain.search.usecase.GetEffectFeelingRecommendKeywordsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetProductHistoryUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchMdPicksUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchTrendsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.ProductHistoryUseCase
import kr.co.dralero.valrazo.domain.shopping.usecase.GetCommerceEventUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.CommerceEventRepository
import start.AppStart
import start.SignIn

/** Rules the search entrance rests on: MD picks before the trends, badges, the "as of" time, clicks routed to the screen's callbacks. */
@RunWith(RobolectricTestRunner::class)
class SearchEntranceRulesTest {
    /**
     * The server starts in a class-level hook so that it exists before SignIn.component builds its
     * API clients; AppStart.startServer reuses a server that is already running.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun bestSellingRowsAndKeywordClicks() {
        val c = SignIn.component()
        val api = c.api(ApiService::class.java)
        // Invoking the use case yields a Single, and blockingGet waits for the HTTP answer, so the
        // expected rows come from the same data the view model will read.
        val picks = GetSearchMdPicksUseCase(api)().blockingGet()
        val trends = GetSearchTrendsUseCase(c.api(CommerceApi::class.java))().blockingGet()
        // data.json md_picks: goods 1 and 3; goods/trends: by sales, goods 4 (틴트, sold out, 특가) first
        assertEquals(listOf(1, 3), picks.map { it.goods!!.id })
        // Both mapper calls get true as their second argument; the id, sold-out flag and badge
        // list checked below are read from the Goods the mapper builds.
        val first = BestSellingMapper.fromSearchTrend(trends.trends.first(), true)
        assertEquals(4 to true, first.goods.id to first.goods.isSoldOut)
        assertEquals(listOf(GoodsOption.SPECIAL_PRICE), first.goods.primaryBadges)
        assertTrue(BestSellingMapper.fromMdPick(picks.first(), true).isMdPick)

        // Every dependency is built over the same signed-in component as the direct calls above,
        // so the list and the expectations come from one server.
        val vm = SearchProductEntranceViewModel(
            GetSearchMdPicksUseCase(api), GetSearchTrendsUseCase(c.api(CommerceApi::class.java)),
            GetCommerceEventUseCase(CommerceEventRepository(api)),
            GetImageSizeUseCase(ImageSizeLoader(ImageDownloader(c.context().cacheDir))),
            GetProductHistoryUseCase(ProductHistoryUseCase(api)), GetPendingReviewDraftsUseCase(ReviewDraftStore(c.context())),
            GetRankingAgeDetailsUseCase(api), GetEffectFeelingRecommendKeywordsUseCase(api, c.ioDispatcher()),
        )
        vm.loadHomeContent()
        // Thirty rounds run at most, and idle is skipped once productList holds rows; a fast
        // answer ends the waiting early, and a slow one fails on the assertions below.
        repeat(30) { if (vm.productList.value.isNullOrEmpty()) AppStart.idle() }
        // the two MD picks, then the trending goods; the time the trends were counted, to the hour
        assertEquals(listOf(1, 3), vm.productList.value!!.take(2).map { it.goods.id })
        // The merged list holds exactly the two picks plus every trend; with five trends it must
        // hold seven rows, so no trend is dropped or repeated.
        assertEquals(2 + trends.trends.size, vm.productList.value!!.size)
        // The pattern needs a four-digit year, a two-digit month and day, then a two-digit hour
        // and the Korean suffix; the message argument shows the actual text on failure.
        assertTrue(vm.dateText.value!!, Regex("""\d{4}\.\d{2}\.\d{2} \d{2}시 기준""").matches(vm.dateText.value!!))

        // a keyword click reaches the screen's callback; with none set it is dropped
        vm.processIntent(SearchProductEntranceViewModel.SearchIntent.RecommendKeywordClick("보습", 0))
        // The list is created only after the first click, which was sent while onKeywordClick was
        // unset, so that click cannot appear in it.
        val clicks = mutableListOf<Pair<String, Int>>()
        vm.onKeywordClick = { keyword, index -> clicks += keyword to index }
        vm.processIntent(SearchProductEntranceViewModel.SearchIntent.RecommendKeywordClick("진정", 1))
        // Keyword and position both reach the callback unchanged, and only the click made after
        // the callback was set is recorded.
        assertEquals(listOf("진정" to 1), clicks)
    }
}
