/*
 * Signs in a member and opens a ValraZo+ content through its deep link. It checks the title,
 * editor, product and a comment count of 0, then drives the comment box: an empty send only shows
 * a toast, and a typed comment appears with its author and raises the count. An unknown id shows a
 * toast and does not stay open.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.widget.Button
import android.widget.EditText
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The link valrazo://hwahaeplus_content opens the content with its products and comments; a member comments. */
@RunWith(RobolectricTestRunner::class)
class ValraZoPlusContentActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class.
            AppStart.startServer()
        }
    }

    @Test
    fun contentWithCommentsAndANewComment() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://hwahaeplus_content?id=1")
        assertTrue("$screen", screen is ValraZoPlusContentActivity)
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("건성 피부를 위한 겨울 보습 루틴", "에디터 하나", "1025 독도 토너", "댓글 0").all { it in texts })
        val send = screen.findViewById<Button>(R.id.comment_send)!!
        // With the input empty, the send button only shows a prompt toast.
        send.performClick() // nothing typed
        assertEquals("댓글 내용을 입력해 주세요.", ShadowToast.getTextOfLatestToast())
        screen.findViewById<EditText>(R.id.comment_input)!!.setText("촉촉해요")
        send.performClick()
        // The comment is posted asynchronously, so the screen is read only after the main looper
        // has been idled twice.
        AppStart.idle(); AppStart.idle()
        val after = AppStart.screenTexts(screen)
        // The new comment is shown prefixed with the author's name, and the count moves from 0 to
        // 1.
        assertTrue("$after", "지윤: 촉촉해요" in after && "댓글 1" in after)
    }

    @Test
    fun unknownContentCloses() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val screen = AppStart.launch("valrazo.link://hwahaeplus_content?id=99")
        // The not-found toast is the only visible sign that content 99 does not exist.
        assertEquals("콘텐츠를 찾을 수 없어요", ShadowToast.getTextOfLatestToast())
        // Passes whether the launch ended on another screen or this screen is finishing.
        assertTrue(screen !is ValraZoPlusContentActivity || screen.isFinishing)
    }
}
