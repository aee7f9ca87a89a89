/*
 * Signs in a member, opens content 2, and taps its editor to reach
 * ValraZoPlusEditorDetailActivity. It checks that the page shows only that editor's contents and a
 * count of 80 subscribers. Pressing subscribe must flip the button and persist on the server,
 * where editor 2 then reports 81 subscribers.
 */
package kr.co.dralero.valrazo.hwahaeplus.view

import android.widget.Button
import android.widget.TextView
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

/** A content's editor opens the editor page with the editor's contents; subscribing counts the member in. */
@RunWith(RobolectricTestRunner::class)
class ValraZoPlusEditorDetailActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            // Started once for the class.
            AppStart.startServer()
        }
    }

    @Test
    fun editorPageFromAContentAndSubscribe() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val content = AppStart.launch("valrazo.link://hwahaeplus_content?id=2")
        // Robolectric records the start instead of running it, so the next two lines fetch the
        // intent and build the activity from it.
        content.findViewById<TextView>(R.id.content_editor)!!.performClick()
        val open = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val editor = Robolectric.buildActivity(ValraZoPlusEditorDetailActivity::class.java, open).setup().get()
        // The editor page loads asynchronously; two idle passes let its data reach the views.
        AppStart.idle(); AppStart.idle()
        val texts = AppStart.screenTexts(editor)
        assertTrue("$texts", listOf("에디터 두리", "구독자 80명", "구독하기", "틴트 오래 가게 바르는 법").all { it in texts })
        // The absence of editor 1's title shows that the list is limited to this editor.
        assertTrue("$texts", "건성 피부를 위한 겨울 보습 루틴" !in texts) // editor 1's
        editor.findViewById<Button>(R.id.editor_subscribe)!!.performClick()
        AppStart.idle(); AppStart.idle()
        // Reads the button again after idling, because the label changes only once the subscribe
        // call returns.
        assertEquals("구독 중", editor.findViewById<Button>(R.id.editor_subscribe)!!.text.toString())
        val component = SignIn.component()
        // Queries the server directly, so the check covers the stored subscription and not just
        // the button.
        val subscribed = component.api(app.api.ApiService::class.java)
            .getSubscribedEditors(component.session().user!!.id.toString()).blockingGet()
        // Editor 2 must now have 81 subscribers, one more than the 80 shown before.
        assertTrue("$subscribed", (2 to 81) in subscribed.map { it.editorIndex to it.subscriberCount })
    }
}
