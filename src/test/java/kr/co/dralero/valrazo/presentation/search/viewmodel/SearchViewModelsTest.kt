/*
 * Checks the rules the search screens rest on: the result tabs' ids and lookup by id, the tab a
 * search starts on, a typed query turned into a search action, and recommended keywords fetched
 * through the use cases. The server starts once for the class. Each step that launches coroutines
 * is followed by AppStart.idle, so their work has run before the asserts read the results.
 */
package kr.co.dralero.valrazo.presentation.search.viewmodel

import app.api.ApiService
import app.product.SearchTab
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kr.co.dralero.valrazo.domain.search.usecase.GetRecommendKeywordsUseCase
import kr.co.dralero.valrazo.domain.user.usecase.GetUserTokenUseCase
import kr.co.dralero.valrazo.presentation.home.data.SearchKeywordRepository
import kr.co.dralero.valrazo.search.viewmodel.SearchTabViewModel
import model.ImpressionKeyword
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** Rules the search screens rest on: the result tabs' ids, the tab a search starts on, a query turned into a search event, recommended keywords. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun tabsAndQueries() {
        // The ids follow declaration order, and fromId returns null rather than a default for an
        // id no entry has.
        assertEquals(listOf("uni", "product", "review", "goods"), SearchTab.entries.map { it.id })
        assertEquals(SearchTab.REVIEW, SearchTab.fromId("review"))
        assertNull(SearchTab.fromId("unknown"))
        val tabs = SearchTabViewModel()
        // A new tab view model starts at index -1 with the id uni, the first entry's id.
        assertEquals(-1 to "uni", tabs.selectedIndex to tabs.selectedTabId)

        val intents = SearchIntentViewModel()
        val events = mutableListOf<SearchIntentViewModel.SearchAction>()
        // Collection starts and the looper is idled before the intent is sent, so the collector is
        // running when the action goes out. job.cancel afterwards stops this MainScope collector
        // from outliving the test.
        val job = MainScope().launch { intents.events.collect { events += it } }
        AppStart.idle()
        intents.processIntent(QueryIntent("토너"))
        AppStart.idle()
        job.cancel()
        assertEquals(listOf(SearchIntentViewModel.SearchAction.SearchQueryAction("토너")), events)
    }

    @Test
    fun recommendedKeywordsComeFromTheServer() {
        val c = SignIn.component()
        val keywords = KeywordsViewModel(
            GetUserTokenUseCase(c.userRepository()),
            GetRecommendKeywordsUseCase(SearchKeywordRepository(c.api(ApiService::class.java), c.ioDispatcher())),
        )
        keywords.loadRecommendKeywords()
        // Polls at most 20 times and idles only while the list is still empty, so it stops at the
        // first non-empty result.
        repeat(20) { if (keywords.keywords.value.isEmpty()) AppStart.idle() }
        // Every keyword is cast to ImpressionKeyword, so any other element type fails the test
        // with a ClassCastException.
        val shown = keywords.keywords.value.map { (it as ImpressionKeyword).keyword }
        assertEquals("토너", shown.first())
        // Only the first keyword's place is fixed; the rest must merely come from this set.
        assertTrue("$shown", shown.all { it in listOf("토너", "수분크림", "틴트", "히알루론산", "비타민") })
        assertEquals("", keywords.getUserId())   // no one signed in
    }
}
