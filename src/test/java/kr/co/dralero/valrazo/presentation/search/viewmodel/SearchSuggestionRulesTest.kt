package kr.co.dralero.valrazo.presentation.search.viewmodel

import app.api.ApiService
import app.product.PredictionDto
import model.PredictionType
import model.ProductPrediction
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn
import yb.ApiResult

/** Rules the suggestions rest on: what an autocomplete row opens, the recent keywords' order, the autocomplete of a query. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun rowsAndRecentKeywords() {
        // a BRAND row opens its brand; product names and keywords search their text
        assertEquals(ProductPrediction(PredictionType.Brand, "라운드랩", brand = ProductPrediction.Brand(1, "라운드랩")),
            ProductPrediction.from(PredictionDto("라운드랩", "BRAND", 1)))
        assertEquals(ProductPrediction(PredictionType.Plain, "다이브인 토너"), ProductPrediction.from(PredictionDto("다이브인 토너", "PRODUCT", 6)))

        // newest first, a term picked again moves to the front once; clearing forgets them all
        val c = SignIn.component()
        val record = SearchPredictionViewModel(c.userDataManager(), c.preferences())
        val recent = RecentKeywordViewModel(c.userDataManager(), c.preferences())
        listOf("토너", "틴트", "토너").forEach { record.recordSearchTerm(it) }
        recent.loadRecommendKeywords()
        assertEquals(listOf("토너", "틴트"), recent.recentKeywords.value)
        recent.clear()
        recent.loadRecommendKeywords()
        assertEquals(emptyList<String>(), recent.recentKeywords.value)
    }

    @Test
    fun autocompleteOfAQuery() {
        val api = SignIn.component().api(ApiService::class.java)
        val vm = SearchSuggestionViewModel { query -> api.searchPredictions(query).map { rows -> rows.map { ProductPrediction.from(it) } } }
        fun rows(query: String): List<ProductPrediction>? {
            var result: ApiResult<List<ProductPrediction>>? = null
            vm.loadSuggestions(query).observeForever { result = it }
            repeat(30) { if (result == null) AppStart.idle() }
            return (result as ApiResult.Success<List<ProductPrediction>>).data
        }
        // products 1, 6, the category 스킨/토너 and the keyword 토너; nothing for a text no product, brand, category or keyword holds
        assertEquals(listOf("1025 독도 토너", "다이브인 토너", "스킨케어>스킨/토너", "토너"), rows("토너")!!.map { it.text })
        assertEquals(listOf(PredictionType.Plain, PredictionType.Plain, PredictionType.Category, PredictionType.Plain), rows("토너")!!.map { it.type })
        assertEquals(emptyList<ProductPrediction>(), rows("없는말"))
    }
}
