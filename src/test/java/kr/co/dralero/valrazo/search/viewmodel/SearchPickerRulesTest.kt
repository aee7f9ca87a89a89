package kr.co.dralero.valrazo.search.viewmodel

import app.api.ApiService
import app.api.CommerceApi
import app.download.ImageDownloader
import app.image.ImageSizeLoader
import image.GetImageSizeUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.ranking.GetRankingAgeDetailsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.GetPendingReviewDraftsUseCase
import kr.co.dralero.valrazo.domain.review.usecase.ReviewDraftStore
import kr.co.dralero.valrazo.domain.search.usecase.GetEffectFeelingRecommendKeywordsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetProductHistoryUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchMdPicksUseCase
import kr.co.dralero.valrazo.domain.search.usecase.GetSearchTrendsUseCase
import kr.co.dralero.valrazo.domain.search.usecase.ProductHistoryUseCase
import kr.co.dralero.valrazo.presentation.review.view.ReviewWriteActivity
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

/** Rules the recently-viewed picker rests on: its three sections, the empty rule, a pick published as a product event. */
@RunWith(RobolectricTestRunner::class)
class SearchPickerRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun sectionsEmptyRuleAndPick() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val c = SignIn.component()
        val api = c.api(ApiService::class.java)
        val vm = SearchProductEntranceViewModel(
            GetSearchMdPicksUseCase(api), GetSearchTrendsUseCase(c.api(CommerceApi::class.java)),
            GetCommerceEventUseCase(CommerceEventRepository(api)),
            GetImageSizeUseCase(ImageSizeLoader(ImageDownloader(c.context().cacheDir))),
            GetProductHistoryUseCase(ProductHistoryUseCase(api)), GetPendingReviewDraftsUseCase(ReviewDraftStore(c.context())),
            GetRankingAgeDetailsUseCase(api), GetEffectFeelingRecommendKeywordsUseCase(api, c.ioDispatcher()),
        )
        vm.updateLoading(true)
        repeat(30) { if (vm.uiState.value !is SearchProductEntranceViewModel.UiState.Success) AppStart.idle() }
        val state = vm.uiState.value as SearchProductEntranceViewModel.UiState.Success
        // history newest first (products 3, 1); no drafts are stored; the age ranking is titled by the member's decade
        assertEquals(listOf(3, 1), state.recentlyViewedProducts.map { it.id })
        assertEquals("P1003", state.recentlyViewedProducts.first().encryptedProductId)
        assertTrue(state.draftReviewProducts.isEmpty())
        // a review begun in the writer and left when the app goes to the background is kept as a draft: it heads the
        // picker's draft row, with the product id as the reference the writer opens it by
        val writer = AppStart.launch("valrazo.link://goods_review?id=P1003") as ReviewWriteActivity
        AppStart.textsOnceLaidOut(writer, "아토베리어365 크림")
        AppStart.typeText(writer, 0, "촉촉해요")
        ReviewWriteActivity.AppStatusCallback().onAppBackground(writer)
        repeat(30) { if (ReviewDraftStore(c.context()).all().isEmpty()) AppStart.idle() }
        vm.updateLoading(false)
        repeat(30) { if ((vm.uiState.value as? SearchProductEntranceViewModel.UiState.Success)?.draftReviewProducts.isNullOrEmpty()) AppStart.idle() }
        val draft = (vm.uiState.value as SearchProductEntranceViewModel.UiState.Success).draftReviewProducts.single()
        assertEquals("아토베리어365 크림" to "3", draft.productName to draft.encryptedProductId)
        assertTrue(state.ageLabel, state.ageLabel.endsWith("대 인기 제품") && state.ageRankingProducts.isNotEmpty())
        // a label alone is still empty (the screen then shows "최근 본 제품이 없어요.")
        assertTrue(SearchProductEntranceViewModel.UiState.Success(emptyList(), emptyList(), "20대 인기 제품", emptyList()).isEmpty)

        // a pick is published on productEvents with its position
        val events = mutableListOf<SearchProductEntranceViewModel.ProductEvent>()
        CoroutineScope(Dispatchers.Main).launch { vm.productEvents.collect { events += it } }
        AppStart.idle()
        vm.processIntent(SearchProductEntranceViewModel.SearchIntent.RecentlyProductClick(state.recentlyViewedProducts[1], 1))
        AppStart.idle()
        assertEquals(listOf<SearchProductEntranceViewModel.ProductEvent>(SearchProductEntranceViewModel.ProductEvent.RecentlyViewedProduct(state.recentlyViewedProducts[1], 1)), events)
    }
}
