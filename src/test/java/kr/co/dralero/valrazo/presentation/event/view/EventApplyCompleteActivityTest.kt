/*
 * Applies to event 102 through the apply form opened from its link. It then builds the complete
 * page from the recorded intent and checks that the page shows its headings and other events of
 * the list, leaving out event 102 itself. The page's "apply to other events" button then starts
 * MainActivity. The form is filled in full, with the postcode result handed back directly, so
 * tapping apply succeeds on the first try.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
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
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/** The apply-complete page, reached by applying to a sponsored event from the apply screen (opened from its link) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class EventApplyCompleteActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun applyingOpensTheCompletePageWithTheOtherEventsOfItsList() {
        SignIn.asUser("minho@example.com", "minho2024")
        val app = RuntimeEnvironment.getApplication()
        val form = AppStart.launchFor(ApplyEventActivity::class.java, "valrazo.link://valrazo_apply_event?id=102")
        val screen = form!!
        // Waiting for the event title means the event has loaded before the fields are filled.
        AppStart.textsOnceShown(screen, "롬앤 틴트 100명 증정")
        screen.findViewById<EditText>(R.id.recipient_name)!!.setText("이민호")
        screen.findViewById<EditText>(R.id.cellphone)!!.setText("010-2222-3333")
        screen.findViewById<EditText>(R.id.address_detail)!!.setText("202호")
        screen.findViewById<Button>(R.id.postcode_search_button)!!.performClick()
        // Hands back an OK result from the postcode search with the zip code and address extras
        // the form reads, in place of running the search screen.
        shadowOf(screen).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("recipientZipcode", "04524").putExtra("recipientAddress", "서울특별시 중구 세종대로 110"))
        screen.findViewById<Button>(R.id.option_button)!!.performClick()
        AppStart.idle()
        // The option sheet is the latest dialog, and the option is picked by its label.
        AppStart.textView(ShadowDialog.getLatestDialog().window!!.decorView, "쥬시 래스팅 틴트")!!.performClick()
        screen.findViewById<CheckBox>(R.id.agreement_check_box)!!.performClick()
        screen.findViewById<Button>(R.id.apply_button)!!.performClick()
        // Idles at most 20 rounds until the apply request completes and the form finishes.
        repeat(20) { if (!screen.isFinishing) AppStart.idle() }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(EventApplyCompleteActivity::class.java.name, next.component!!.className)
        // The complete page receives the event index through the eventIndex extra, here 102.
        assertEquals(102, next.getIntExtra("eventIndex", 0))
        // the complete page: GET events/102 (the sponsored event, in no list), then GET events?listType=0: the other events
        val done = Robolectric.buildActivity(EventApplyCompleteActivity::class.java, next).setup().get()
        // Waits until a suggested event shows, which happens only after the list request has
        // returned.
        val texts = AppStart.textsOnceShown(done, "롬앤 신상 틴트 증정")
        listOf("응모가 완료되었어요.", "다른 이벤트 응모하기", "이런 이벤트는 어때요?", "롬앤 신상 틴트 증정", "에스트라 크림 리뷰 이벤트")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // The applied event itself must not appear among the suggestions.
        assertTrue("롬앤 틴트 100명 증정" !in texts)
        // "apply to other events" opens the benefits tab's free trials through the router
        done.findViewById<Button>(R.id.other_event_apply_button)!!.performClick()
        // The idle lets the router start the main screen before its intent is read.
        AppStart.idle()
        assertEquals("kr.co.dralero.valrazo.main.view.MainActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
