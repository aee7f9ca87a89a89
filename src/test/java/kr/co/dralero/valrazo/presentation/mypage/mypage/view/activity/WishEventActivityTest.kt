/*
 * Opens the wished-events screen from the MY tab's intent factory for two members. One has a
 * wished event, so the list must show that event and not another. The other has none, so the empty
 * notice must appear.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/** The MY tab's wished-events entry lists the member's wished events from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class WishEventActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun wishedEventsFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.wishEventIntent.createIntent(tab.requireContext()))
        // Exact class equality rather than an is check, so a subclass would fail here.
        assertEquals(WishEventActivity::class.java, screen.javaClass)
        // jiyoon wished event 1 only
        val texts = AppStart.textsOnceShown(screen, "라운드랩 독도 토너 체험단")
        assertTrue("$texts", listOf("찜한 이벤트", "라운드랩 독도 토너 체험단", "라운드랩").all { it in texts })
        // The absence of the other event shows the list holds only this member's wishes.
        assertTrue("$texts", "롬앤 신상 틴트 증정" !in texts)
    }

    @Test
    fun noWishedEventShowsTheEmptyNotice() {
        // Passing credentials to MyTab.open signs in a different member than the default one.
        val tab = MyTab.open("minho@example.com", "minho2024")
        val screen = MyTab.start(tab.wishEventIntent.createIntent(tab.requireContext()))
        assertTrue("찜한 이벤트가 없어요." in AppStart.textsOnceShown(screen, "찜한 이벤트가 없어요."))
    }
}
