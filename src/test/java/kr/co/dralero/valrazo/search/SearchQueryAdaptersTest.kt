/*
 * Unit tests build the two keyword adapters directly, with no activity, by calling getView against
 * a bare FrameLayout parent in Robolectric's application context. The autocomplete adapter gets
 * its keyword list and the typed text at construction. The delete adapter is filled through addAll
 * and reports deletions through its OnDeleteListener.
 */
package kr.co.dralero.valrazo.search

import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.TextView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.model.SearchQuery
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The keyword lists of the search boxes: suggestions show the typed part in bold; a recent keyword's delete button drops its row. */
@RunWith(RobolectricTestRunner::class)
class SearchQueryAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val parent = FrameLayout(context)

    @Test
    fun suggestionsHighlightTheTypedPart() {
        val adapter = SearchQueryAutocompleteAdapter(context, R.layout.item_search_query_autocomplete,
            listOf(SearchQuery("나이아신아마이드"), SearchQuery("글리세린")), "아신")
        // The cast to Spanned fails if the adapter sets plain text, so it also checks that styling
        // was applied at all.
        val text = adapter.getView(0, null, parent).findViewById<TextView>(R.id.item_search_query_text)!!.text as Spanned
        // single() demands exactly one StyleSpan. For "나이아신아마이드" and "아신" the span must cover
        // indices 2 to 4, and the substring below reads those indices back.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals("나이아신아마이드" to "아신", text.toString() to text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)))
    }

    @Test
    fun deleteDropsTheRow() {
        val deleted = mutableListOf<Int>()
        val adapter = SearchQueryDeleteAdapter(context, R.layout.item_search_query_autocomplete)
        adapter.addAll(SearchQuery("토너"), SearchQuery("틴트"))
        adapter.setOnDeleteListener(object : SearchQueryDeleteAdapter.OnDeleteListener {
            override fun onDelete(position: Int) { deleted += position }
        })
        val row = adapter.getView(1, null, parent)
        assertEquals("틴트", row.findViewById<TextView>(R.id.item_search_query_text)!!.text.toString())
        row.findViewById<android.view.View>(R.id.item_search_query_delete_button)!!.performClick()
        // The listener receives the clicked row's position, 1, and the adapter has already removed
        // that item, so only the first keyword remains.
        assertEquals(listOf(1), deleted)
        assertEquals(listOf("토너"), (0 until adapter.count).map { adapter.getItem(it)!!.keyword })
    }
}
