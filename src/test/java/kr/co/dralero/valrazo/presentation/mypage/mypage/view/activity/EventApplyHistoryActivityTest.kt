/*
 * Opens the event history screen from the MY tab for two members. The default member sees the
 * applied event on the first tab and again on the won tab. A second member with no applications
 * sees the empty notice. textsOnceShown is given the text to wait for before it returns the
 * screen's texts.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import com.google.android.material.tabs.TabLayout
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** The MY tab's event history lists the applied and the won events from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventApplyHistoryActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun appliedAndWonEventsFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createEventApplyHistoryIntent.createIntent(tab.requireContext(), false))
        assertEquals(EventApplyHistoryActivity::class.java, screen.javaClass)
        // jiyoon applied to event 2 and won it
        val applied = AppStart.textsOnceShown(screen, "에스트라 크림 리뷰 이벤트")
        assertTrue("$applied", listOf("이벤트 응모 내역", "응모한 이벤트", "당첨된 이벤트", "에스트라 크림 리뷰 이벤트").all { it in applied })
        // Tab index 1 is the won-events list.
        screen.findViewById<TabLayout>(kr.co.dralero.valrazo.R.id.historyTabs)!!.getTabAt(1)!!.select()
        assertTrue("에스트라 크림 리뷰 이벤트" in AppStart.textsOnceShown(screen, "에스트라 크림 리뷰 이벤트"))
    }

    @Test
    fun noAppliedEventShowsTheEmptyNotice() {
        // A second member who has applied to no events.
        val tab = MyTab.open("minho@example.com", "minho2024")
        val screen = MyTab.start(tab.createEventApplyHistoryIntent.createIntent(tab.requireContext(), false))
        assertTrue("응모한 이벤트가 없어요." in AppStart.textsOnceShown(screen, "응모한 이벤트가 없어요."))
    }
}
