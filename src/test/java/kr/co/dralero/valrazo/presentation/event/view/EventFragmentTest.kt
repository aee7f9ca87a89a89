package kr.co.dralero.valrazo.presentation.event.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/** Job 49, the event list: the home tab's EVENT sub-tab, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun texts(root: View): List<String> = when (root) {
        is TextView -> listOf(root.text.toString())
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of the event page (category tab and list) once [label] is among them and [gone] (a row leaving) is not. */
    private fun pageOnceShown(screen: MainActivity, label: String, gone: String? = null): List<String> {
        var shown = emptyList<String>()
        repeat(30) {
            val page = screen.findViewById<View>(R.id.swipeRefreshLayout)
            shown = if (page == null) emptyList() else texts(page)
            if (label in shown && gone !in shown) return shown
            AppStart.idle()
        }
        return shown
    }

    @Test
    fun eventSubTabListsTheEventsOfACategoryAndOpensOne() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launch() as MainActivity
        val tabs = screen.findViewById<TabLayout>(R.id.tab_home)!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == screen.getString(R.string.event_tab) }.select()
        // the list opens on category 3 (GET events?categoryIndex=3) with the category tab (GET events/categories) above it
        var texts = pageOnceShown(screen, "롬앤 신상 틴트 증정")
        // no "data_receive_fail" dialog: the last dialog is the loading spinner, dismissed
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("체험단", "리뷰 이벤트", "증정 이벤트", "출석 이벤트", "롬앤 신상 틴트 증정", "롬앤", "2025-03-01 ~ 2099-06-30"), texts)
        // another category
        AppStart.textView(screen.findViewById(R.id.eventCategoryTab)!!, "체험단")!!.performClick()
        texts = pageOnceShown(screen, "라운드랩 독도 토너 체험단", gone = "롬앤 신상 틴트 증정")
        assertEquals(listOf("체험단", "리뷰 이벤트", "증정 이벤트", "출석 이벤트", "라운드랩 독도 토너 체험단", "라운드랩", "2025-01-01 ~ 2099-12-31"), texts)
        // a row opens its event page
        (AppStart.textView(screen.findViewById(R.id.eventRecyclerView)!!, "라운드랩 독도 토너 체험단")!!.parent as View).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.event.view.EventContentActivity", next.component!!.className)
        assertEquals(1, next.getIntExtra("event_index", 0))
        // a category without events (harmless mistake): the list empties and the failure dialog shows
        AppStart.textView(screen.findViewById(R.id.eventCategoryTab)!!, "출석 이벤트")!!.performClick()
        texts = pageOnceShown(screen, "출석 이벤트", gone = "라운드랩 독도 토너 체험단")
        assertEquals(listOf("체험단", "리뷰 이벤트", "증정 이벤트", "출석 이벤트"), texts)
        repeat(10) { AppStart.idle() }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(screen.getString(R.string.data_receive_fail) in texts(dialog.window!!.decorView))
    }
}
