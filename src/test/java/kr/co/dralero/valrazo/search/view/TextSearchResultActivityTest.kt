/*
 * Drives the text search result screen under Robolectric against a local server that starts once
 * per class. One test walks from the main screen's search bar through the search entrance into the
 * result. The other opens the result from deep links. Each screen is passed on by taking the
 * intent it started from the shadow application and building the next activity from that intent,
 * so clearNextStartedActivities must run before each tap whose intent is read. The assertions read
 * the search bar text, the tab labels and the pager's current page.
 */
package kr.co.dralero.valrazo.search.view

import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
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

/** A keyword of the search entrance opens the text search result: the term in the search bar over the result tabs. */
@RunWith(RobolectricTestRunner::class)
class TextSearchResultActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * A getter rather than a stored value, so each use takes the shadow of the application of the
     * test now running.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    @Test
    fun entranceKeywordOpensTheResultTabs() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val main = AppStart.launch()
        // Emptied before the tap, so the intent read next is the one the search bar started and
        // not one queued while the main screen launched.
        app.clearNextStartedActivities()
        assertTrue(AppStart.tapDeepest(main.window.decorView, "search_bar"))
        val entrance = Robolectric.buildActivity(SearchEntranceActivity::class.java, app.nextStartedActivity).setup().get()
        // Waits until the keyword is shown before tapping. The tap's result is asserted, so a
        // missing view fails here rather than later as a null intent.
        AppStart.textsOnceShown(entrance, "진정")
        assertTrue(AppStart.tapDeepest(entrance.window.decorView, "진정"))
        val result = Robolectric.buildActivity(TextSearchResultActivity::class.java, app.nextStartedActivity).setup().get()
        AppStart.idle()

        // the term in the search bar, the four tabs, on 통합 (uni)
        assertEquals("진정", result.findViewById<EditText>(R.id.search_edit_text)!!.text.toString())
        val tabs = result.findViewById<TabLayout>(R.id.search_result_tabs)!!
        assertEquals(listOf("통합", "제품", "리뷰", "쇼핑"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Page 0 matches the first label of the four asserted above.
        assertEquals(0, result.findViewById<ViewPager2>(R.id.search_result_pager)!!.currentItem)

        // picking 쇼핑, then the search bar: the suggestions open with the term on that tab
        tabs.getTabAt(3)!!.select()
        AppStart.idle()
        app.clearNextStartedActivities()
        result.findViewById<EditText>(R.id.search_edit_text)!!.performClick()
        val next = app.nextStartedActivity
        assertEquals(SearchSuggestionsActivity::class.java.name, next.component!!.className)
        assertEquals("진정", next.getStringExtra("extraQuery"))
        // The tab at index 3, labelled 쇼핑, reaches the suggestions under the id goods together
        // with the current term.
        assertEquals("goods", next.getStringExtra("extraTabId"))
    }

    @Test
    fun textSearchLinkOpensTheResultOnItsTab() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val result = AppStart.launch("valrazo.link://product_search?type=text&query=토너&tab=review") as TextSearchResultActivity
        assertEquals("토너", result.findViewById<EditText>(R.id.search_edit_text)!!.text.toString())
        // tab=review lands on page 2, the third label of the four, so each tab id maps to one
        // pager position.
        assertEquals(2, result.findViewById<ViewPager2>(R.id.search_result_pager)!!.currentItem)
        // a tab id it doesn't know opens 통합
        val other = AppStart.launch("valrazo.link://product_search?type=text&query=틴트&tab=zzz") as TextSearchResultActivity
        assertEquals("틴트", other.findViewById<EditText>(R.id.search_edit_text)!!.text.toString())
        assertEquals(0, other.findViewById<ViewPager2>(R.id.search_result_pager)!!.currentItem)
    }
}
