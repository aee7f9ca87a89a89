/*
 * Follows the search path from the main screen: tapping search_bar, building the entrance activity
 * from the intent that tap started, clicking its box, then building the suggestions activity from
 * the next started intent. Each hop reads the shadow application's queue of started intents, and
 * the queue is cleared before each action so the next read belongs to that action. The tests check
 * the recent and recommended keywords, the prediction rows for typed text, and the intents and
 * extras opened by a brand row, a category row and the search key.
 */
package kr.co.dralero.valrazo.search.view

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.search.viewmodel.RecentKeywordViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** The entrance's search box opens the suggestions: recent and recommended keywords, then the autocomplete of what is typed. */
@RunWith(RobolectricTestRunner::class)
class SearchSuggestionsActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /**
         * Depth-first, in child order. Only a TextView whose whole text equals the given text
         * matches, so "토너" does not match "1025 독도 토너". Returns null when nothing matches.
         */
        private fun rowWithText(view: View, text: String): View? = when {
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { rowWithText(view.getChildAt(it), text) }
            else -> null
        }
    }

    /**
     * A getter, so each use takes the shadow of the current application instead of one captured
     * when the test instance was made.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun searchBoxShowsKeywordsThenTheAutocomplete() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val c = SignIn.component()
        // Stored before anything is launched, so the suggestions screen finds 선크림 among the recent
        // keywords when it first loads.
        c.userDataManager().addRecentKeyword(c.preferences(), RecentKeywordViewModel.KEY_RECENT_KEYWORDS, "선크림")
        val main = AppStart.launch()
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(main.window.decorView, "search_bar"))
        // The intent is taken from the started queue and its activity is built by hand, as
        // Robolectric records startActivity calls without opening the activities.
        val entrance = Robolectric.buildActivity(SearchEntranceActivity::class.java, app.nextStartedActivity).setup().get()
        entrance.findViewById<EditText>(R.id.actionbar_search_product_edittext)!!.performClick()
        val next = app.nextStartedActivity
        assertEquals(SearchSuggestionsActivity::class.java.name, next.component!!.className)

        val suggestions = Robolectric.buildActivity(SearchSuggestionsActivity::class.java, next).setup().get()
        var texts = AppStart.laidOutTexts(suggestions)
        // Up to 30 idles, stopping once 토너, one of the recommended keywords, has been laid out.
        repeat(30) { if ("토너" !in texts) { AppStart.idle(); texts = AppStart.laidOutTexts(suggestions) } }
        // the recent keyword kept on the device, and search/recommend-products' keywords
        assertTrue("$texts", "선크림" in texts && listOf("토너", "틴트").all { it in texts })

        // typing shows search/products/predictions: the brand 라운드랩 (its products' names don't hold "라운드")
        suggestions.findViewById<EditText>(R.id.actionbar_search_product_edittext)!!.setText("라운드")
        var row: View? = null
        // row stays null until a TextView reading exactly 라운드랩 is laid out; the polling stops as
        // soon as it is found.
        repeat(30) { if (row == null) { AppStart.idle(); row = rowWithText(suggestions.window.decorView, "라운드랩") } }
        assertTrue(AppStart.screenTexts(suggestions).toString(), row != null)
        // Once text is typed, the recent keyword 선크림 is no longer among the screen's texts.
        assertTrue("선크림" !in AppStart.screenTexts(suggestions))
        // a brand row opens the brand and becomes a recent keyword; the suggestions close
        app.clearNextStartedActivities()
        (row!!.parent as View).performClick()
        val brand = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.brand.view.BrandActivity", brand.component!!.className)
        assertEquals(1, brand.getIntExtra("brand_id", 0))
        // The tapped brand goes before the earlier keyword, newest first: the list goes from [선크림]
        // to [라운드랩, 선크림].
        assertEquals(listOf("라운드랩", "선크림"), c.userDataManager().getRecentKeywords(c.preferences(), RecentKeywordViewModel.KEY_RECENT_KEYWORDS))
        assertTrue(suggestions.isFinishing)
    }

    @Test
    fun searchKeyOpensTheResultUnlessNothingChanged() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        // Builds a fresh suggestions screen each time, with extraQuery as the text it opens with.
        val open = { query: String ->
            val intent = Intent(RuntimeEnvironment.getApplication(), SearchSuggestionsActivity::class.java).putExtra("extraQuery", query)
            Robolectric.buildActivity(SearchSuggestionsActivity::class.java, intent).setup().get()
        }
        // the search key with a new text opens the text search result for it, on the tab "uni"
        var screen = open("")
        val field = screen.findViewById<EditText>(R.id.actionbar_search_product_edittext)!!
        // The spaces around the text check the trimming: " 틴트 " must arrive as "틴트" in
        // searchQuery.
        field.setText(" 틴트 ")
        app.clearNextStartedActivities()
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val result = app.nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.search.view.TextSearchResultActivity", result.component!!.className)
        assertEquals("틴트", result.getStringExtra("searchQuery"))
        assertEquals("uni", result.getStringExtra("extra_tab_id"))
        assertTrue(screen.isFinishing)
        // the text it was opened with: it closes and opens nothing
        screen = open("토너")
        // The opening text 토너 is searched unchanged: nothing is started (null below), and the
        // screen still finishes.
        screen.findViewById<EditText>(R.id.actionbar_search_product_edittext)!!.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(null, app.nextStartedActivity)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun typedKeywordsShowTheirPredictionRows() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(main.window.decorView, "search_bar"))
        val entrance = Robolectric.buildActivity(SearchEntranceActivity::class.java, app.nextStartedActivity).setup().get()
        entrance.findViewById<EditText>(R.id.actionbar_search_product_edittext)!!.performClick()
        val suggestions = Robolectric.buildActivity(SearchSuggestionsActivity::class.java, app.nextStartedActivity).setup().get()
        val field = suggestions.findViewById<EditText>(R.id.actionbar_search_product_edittext)!!
        // A lambda, so each call looks up the list again instead of holding one reference read
        // before the predictions arrived.
        val list = { suggestions.findViewById<RecyclerView>(R.id.search_product_prediction_recycler_view) }
        // a text nothing matches: the list stays empty
        field.setText("없는말")
        // Ten idles give the prediction request time to answer; with no match the adapter still
        // holds zero items.
        repeat(10) { AppStart.idle() }
        assertEquals(0, list()!!.adapter!!.itemCount)
        // "토너": the category 스킨/토너 under its mark, the products and the keyword holding it
        field.setText("토너")
        val shown = listOf("스킨케어>스킨/토너", "카테고리", "1025 독도 토너", "다이브인 토너", "토너")
        // Waits, up to 30 idles, until every expected text is the whole text of some TextView in
        // the list, including the category mark 카테고리 and the keyword 토너 itself.
        repeat(30) { if (shown.any { rowWithText(list()!!, it) == null }) AppStart.idle() }
        assertTrue(AppStart.screenTexts(suggestions).toString(), shown.all { rowWithText(list()!!, it) != null })
        // the category row opens the product search in that category
        app.clearNextStartedActivities()
        (rowWithText(list()!!, "스킨케어>스킨/토너")!!.parent as View).performClick()
        // The category row's intent carries both the typed query 토너 and the category code A01.
        val result = app.nextStartedActivity
        assertEquals(TextSearchResultActivity::class.java.name, result.component!!.className)
        assertEquals("토너", result.getStringExtra("searchQuery"))
        assertEquals("A01", result.getStringExtra("selectedCategoryCode"))
    }
}
