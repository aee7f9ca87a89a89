package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
import android.widget.Button
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.AppStart
import start.SignIn

/** An event's page, started from its link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventContentActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Opens [link] from the start. The router starts the event page with its back stack (the benefits tab) in one
     * startActivities call, which Robolectric hands out last-first, so AppStart ends on the back stack's MainActivity:
     * the event page is taken from the activities the app created.
     */
    private fun launchEventPage(link: String): Activity {
        val page = AppStart.launchFor(EventContentActivity::class.java, link)
        return page!!
    }

    @Test
    fun eventLinkShowsTheEventItsCommentsAndTheWish() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = launchEventPage("valrazo.link://valrazo_event_content?id=1")
        val texts = AppStart.textsOnceShown(screen, "댓글 1개")
        listOf("라운드랩 독도 토너 체험단", "라운드랩", "독도 토너를 먼저 써보세요.", "응모할 수 있어요.", "찜하기 1", "민호: 꼭 써보고 싶어요!")
            .forEach { assertTrue("$it in $texts", it in texts) }
        val wish = screen.findViewById<Button>(R.id.wishButton)!!
        wish.performClick()
        assertTrue("찜 해제 2" in AppStart.textsOnceShown(screen, "찜 해제 2"))
        wish.performClick()
        assertTrue("찜하기 1" in AppStart.textsOnceShown(screen, "찜하기 1"))
    }

    @Test
    fun linkWithoutAnIdShowsTheReceiveFailureWithoutARequest() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = launchEventPage("valrazo.link://valrazo_event_content")
        AppStart.idle()
        assertEquals(0, (screen as EventContentActivity).intent.getIntExtra(EventContentActivity.EXTRA_EVENT_INDEX, -1))
        assertEquals(screen.getString(R.string.data_receive_fail), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun unknownEventShowsTheReceiveFailure() {
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = launchEventPage("valrazo.link://valrazo_event_content?id=999")
        AppStart.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.data_receive_fail), shadowOf(dialog).message.toString())
    }
}
