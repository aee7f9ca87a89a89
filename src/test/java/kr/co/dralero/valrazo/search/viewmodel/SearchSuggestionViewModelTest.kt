/*
 * Builds SearchSuggestionViewModel over an ingredient repository on the shared server and reads
 * one emission of each suggestion flow, for Korean input, Latin-letter input and an unknown word.
 * It also checks that highlighting a keyword leaves the text of a SearchQuery unchanged.
 */
package kr.co.dralero.valrazo.search.viewmodel

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.data.model.SearchQuery
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn
import yj.IngredientRepository

/** The ingredient suggestions the dictionary's search box shows: names that match what was typed, none for an unknown word. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionViewModelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun suggestionsMatchTheTypedName() {
        val viewModel = SearchSuggestionViewModel(IngredientRepository(SignIn.component().api(app.api.ApiService::class.java)))
        // first takes one emission and then cancels the flow, so runBlocking returns even if the
        // flow would emit again.
        assertEquals(listOf("나이아신아마이드"), runBlocking { viewModel.fetchSuggestions("나이아").first() }.map { it.name })
        assertEquals(listOf("글리세린"), runBlocking { viewModel.fetchSuggestions("glycer").first() }.map { it.name })
        // An unknown word must give an empty list rather than no emission; first would throw on a
        // flow that completes empty.
        assertEquals(emptyList<String>(), runBlocking { viewModel.fetchSuggestions("없는성분").first() }.map { it.name })
        // toString compares only the characters, so any styling on the highlighted part is not
        // checked here.
        assertEquals("나이아신아마이드", SearchQuery("나이아신아마이드").highlightKeyword("아신").toString())
    }
}
