/*
 * Covers the scrap screen's second tab, the ValraZo+ one. openTab signs in through MyTab.open,
 * starts the scrap activity from the tab's intent factory and selects tab index 1. Two tests check
 * a member with one scrapped content and a member with none. The third test builds the activity
 * with a Robolectric controller, saves its state with tab 1 selected and recreates it from that
 * bundle. Switching to tab 0 afterwards must put a ScrapReviewFragment in the container.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

import android.os.Bundle
import android.view.View
import android.widget.GridView
import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity.ScrapActivity
import kr.co.dralero.valrazo.search.ScrapReviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart

/** My page's "스크랩", its ValraZo+ tab: the scrapped contents; one opens its content screen. */
@RunWith(RobolectricTestRunner::class)
class ScrapValraZoPlusFragmentTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    private fun openTab(email: String, password: String): android.app.Activity {
        val tab = MyTab.open(email, password)
        val screen = MyTab.start(tab.createScrapIntent.createIntent(tab.requireContext()))
        // Index 1 is the ValraZo+ tab and index 0 the reviews tab, as the recreation test relies
        // on.
        screen.requireViewById<TabLayout>(R.id.scrap_tabs).getTabAt(1)!!.select()
        AppStart.idle(); AppStart.idle()
        return screen
    }

    @Test
    fun scrappedContentsOpenTheirContent() {
        val screen = openTab("jiyoon@example.com", "valrazo123!")
        val texts = AppStart.textsOnceShown(screen, "요즘 쓰는 토너 추천해요")
        assertTrue("$texts", listOf("스크랩", "리뷰", "발라조+", "Glowly Magazine").all { it in texts })
        val grid = screen.requireViewById<GridView>(R.id.scrap_grid)
        // Exactly one item, because this member has a single scrapped content.
        assertEquals(1, grid.adapter.count)
        // performItemClick runs the grid's item listener as a tap would. Position 0 and id 0 name
        // the only item.
        grid.performItemClick(grid.getChildAt(0), 0, 0); AppStart.idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusContentActivity", next.component!!.className)
        // A missing extra would return the default 0 and fail against 1.
        assertEquals(1, next.getIntExtra("content_id", 0))
    }

    @Test
    fun noScrapsShowsTheEmptyText() {
        val screen = openTab("minho@example.com", "minho2024")
        val empty = screen.requireViewById<View>(R.id.no_scrap_group)
        // Polls for up to 30 idle rounds until the empty group becomes visible.
        repeat(30) { if (empty.visibility != View.VISIBLE) AppStart.idle() }
        assertEquals(View.VISIBLE, empty.visibility)
        // Grid hidden and empty group shown together make up the empty state.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.scrap_grid).visibility)
    }

    @Test
    fun afterRecreationTheReviewTabStillOpensTheReviews() {
        val tab = MyTab.open()
        val intent = tab.createScrapIntent.createIntent(tab.requireContext())
        // Built with a controller, not MyTab.start, so the lifecycle can be driven step by step.
        val controller = Robolectric.buildActivity(ScrapActivity::class.java, intent).setup()
        controller.get().requireViewById<TabLayout>(R.id.scrap_tabs).getTabAt(1)!!.select()
        AppStart.idle()
        val state = Bundle()
        // Tears the activity down in the order pause, save state, stop, destroy. The bundle
        // carries the selected tab to the next instance.
        controller.pause().saveInstanceState(state).stop().destroy()
        // setup(state) hands the saved bundle to creation, as a recreation by the system would.
        val screen = Robolectric.buildActivity(ScrapActivity::class.java, intent).setup(state).get()
        AppStart.idle()
        val tabs = screen.requireViewById<TabLayout>(R.id.scrap_tabs)
        // The restored instance must still have tab 1 selected.
        assertEquals(1, tabs.selectedTabPosition)
        tabs.getTabAt(0)!!.select()
        AppStart.idle()
        // After recreation, a tab switch must still swap the reviews fragment into the container.
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.scrap_container) is ScrapReviewFragment)
    }
}
