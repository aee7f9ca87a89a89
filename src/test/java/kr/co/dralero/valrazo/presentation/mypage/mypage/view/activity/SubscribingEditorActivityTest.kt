/*
 * Opens the subscribed-editors list from the MY tab and taps one editor's subscribe button twice.
 * After each tap the test checks the toast and the button label. Finally it taps the row and
 * checks the intent started for the editor-detail screen. The local row and button functions look
 * the views up again on every call, never keeping a reference.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.data.hwahaeplus.model.Editor
import kr.co.dralero.valrazo.hwahaeplus.view.ValraZoPlusEditorDetailActivity
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppStart

/** The MY tab's subscribed editors; the button unsubscribes and subscribes again in place, a row opens the editor. */
@RunWith(RobolectricTestRunner::class)
class SubscribingEditorActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun subscribedEditorsFromTheMyTab() {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createSubscribingEditorIntent.createIntent(tab.requireContext()))
        AppStart.idle()
        val root = screen.window.decorView
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("에디터 하나", "성분을 파고드는 에디터", "구독 중", "콘텐츠 보러 가기").all { it in texts })
        // the row of 에디터 하나 as shown now (a changed row may be drawn by a new view)
        fun row() = MyTab.viewWithText(root, "에디터 하나")!!.parent.parent as android.view.View
        fun button() = row().findViewById<android.widget.TextView>(R.id.subscribing_editor_subscribe)!!
        // The first tap unsubscribes. Both the off toast and the 구독하기 label must appear before the
        // second tap.
        button().performClick(); AppStart.idle(); AppStart.idle()
        assertEquals(screen.getString(R.string.editorinformation_toastsubscribe_off), ShadowToast.getTextOfLatestToast())
        assertEquals("구독하기", button().text.toString())
        // The second tap subscribes again, so the list ends in the state it started in.
        button().performClick(); AppStart.idle(); AppStart.idle()
        assertEquals(screen.getString(R.string.editorinformation_toastsubscribe_on), ShadowToast.getTextOfLatestToast())
        assertEquals("구독 중", button().text.toString())
        row().performClick()
        // The row tap is checked only through the started intent. The detail activity itself is
        // never created.
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(ValraZoPlusEditorDetailActivity::class.java.name, open.component!!.className)
        // The editor travels as a Parcelable under extra_editor, and its name shows that the
        // tapped row's editor was passed.
        assertEquals("에디터 하나", open.getParcelableExtra<Editor>("extra_editor")!!.name)
    }
}
