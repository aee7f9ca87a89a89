/*
 * Tests the event apply form in two ways. In the first, it is reached from the sponsored ad event
 * page's bottom button by a user with a saved address. In the second, it is opened directly from
 * the apply link by a user with none. The first test checks that the saved address fills the form,
 * then picks an option, agrees and applies, expecting the complete page to start and the ad page's
 * button to switch to viewing the application. The second submits step by step and expects each
 * missing field to be named in a toast, in the order recipient, delivery address, agreement.
 * pickOption serves both tests.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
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
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** Applying to an event, started from the sponsored event page and from its link against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApplyEventActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /** Picks [option] in the option sheet that the option button opens. */
    private fun pickOption(screen: Activity, option: String) {
        // Opening the option sheet is asynchronous, so the idle after the click lets the sheet
        // appear before it is searched.
        screen.findViewById<Button>(R.id.option_button)!!.performClick()
        AppStart.idle()
        // ShadowDialog.getLatestDialog has to be the option sheet here, so no other dialog may
        // open between the click and this lookup.
        AppStart.textView(ShadowDialog.getLatestDialog().window!!.decorView, option)!!.performClick()
        AppStart.idle()
    }

    @Test
    fun applyFromTheSponsoredEventWithTheSavedAddress() {
        SignIn.asUser("jiyoon@example.com", "valrazo123!")
        val page = AppStart.launch("valrazo.link://valrazo_ad_event_content?ad=1")
        AppStart.textsOnceShown(page, "토리든 세럼 무료 체험")
        // Robolectric records the apply screen's start instead of running it, so the screen is
        // built from the recorded intent further down.
        page.findViewById<Button>(R.id.bottomButton)!!.performClick()
        AppStart.idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(ApplyEventActivity::class.java, app.nextStartedActivity).setup().get()
        // Waiting for the recipient's name means the saved address has loaded into the form before
        // its fields are checked.
        val texts = AppStart.textsOnceShown(screen, "김지윤")
        listOf("토리든 세럼 무료 체험", "김지윤", "010-1234-5678", "06234", "서울특별시 강남구 테헤란로 1", "101호")
            .forEach { assertTrue("$it in $texts", it in texts) }
        pickOption(screen, "다이브인 세럼 50ml")
        // After a pick, the option button shows the chosen option's label.
        assertEquals("다이브인 세럼 50ml", screen.findViewById<Button>(R.id.option_button)!!.text.toString())
        screen.findViewById<CheckBox>(R.id.agreement_check_box)!!.performClick()
        screen.findViewById<Button>(R.id.apply_button)!!.performClick()
        // Idles at most 20 rounds, stopping early once the screen finishes after the apply
        // request. If it never finishes, the loop ends quietly and the isFinishing check below
        // fails.
        repeat(20) { if (!screen.isFinishing) AppStart.idle() }
        // POST users/1/applies/events {eventIndex 101, optionIndex 1, the address}: the complete page opens
        val next = app.nextStartedActivity
        // The complete page is checked by class name and receives the event index 101, not the ad
        // id 1 used in the link.
        assertEquals("kr.co.dralero.valrazo.presentation.event.view.EventApplyCompleteActivity", next.component!!.className)
        assertEquals(101, next.getIntExtra("eventIndex", 0))
        assertTrue(screen.isFinishing)
        // the sponsored event page now shows the application
        val again = AppStart.launch("valrazo.link://valrazo_ad_event_content?ad=1")
        // The bottom button's label is expected to be the last text on the page, so last()
        // compares it directly.
        assertEquals(again.getString(R.string.event_bottom_button_view_apply),
            AppStart.textsOnceShown(again, again.getString(R.string.event_bottom_button_view_apply)).last())
    }

    @Test
    fun applyWithoutAnAddressOrTheAgreementTellsWhatIsMissing() {
        // This user is the one with no saved address, so every form field starts empty.
        SignIn.asUser("minho@example.com", "minho2024")
        val screen = AppStart.launchFor(ApplyEventActivity::class.java, "valrazo.link://valrazo_apply_event?id=1")
        // launchFor is expected to give back the apply activity; the !! fails the test at once if
        // it gives null.
        val form = screen!!
        assertTrue("라운드랩 독도 토너 체험단" in AppStart.textsOnceShown(form, "라운드랩 독도 토너 체험단"))
        // no saved address (GET users/2/address: 404): the form stays empty and the first empty field is named
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        // The recipient is the first field checked, so with every field empty only its message
        // shows.
        assertEquals("받는분 항목을 입력해주세요.", ShadowToast.getTextOfLatestToast())
        // Idles before reading focus so that the form's move of focus to the empty field has taken
        // effect.
        assertTrue(form.findViewById<EditText>(R.id.recipient_name)!!.let { AppStart.idle(); it.hasFocus() })
        form.findViewById<EditText>(R.id.recipient_name)!!.setText("이민호")
        form.findViewById<EditText>(R.id.cellphone)!!.setText("010-2222-3333")
        form.findViewById<EditText>(R.id.address_detail)!!.setText("202호")
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        // With recipient, phone and address detail filled, the next message names the delivery
        // address. This shows the zip code and address are checked after the fields just filled.
        assertEquals("배송지 항목을 입력해주세요.", ShadowToast.getTextOfLatestToast())
        // the postcode search gives the zip code and the address back
        form.findViewById<Button>(R.id.postcode_search_button)!!.performClick()
        // The postcode search button starts an activity. receiveResult hands back an OK result
        // with the two extras the form reads, without running the search screen.
        val search = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        shadowOf(form).receiveResult(search, Activity.RESULT_OK,
            android.content.Intent().putExtra("recipientZipcode", "04524").putExtra("recipientAddress", "서울특별시 중구 세종대로 110"))
        pickOption(form, "200ml")
        form.findViewById<Button>(R.id.apply_button)!!.performClick()
        // With every field and an option set, only the unticked agreement is left. The expected
        // message is built from required_error_msg_format with the agreement label, rather than
        // from a fixed string.
        assertEquals(form.getString(R.string.required_error_msg_format, form.getString(R.string.agreement_user)), ShadowToast.getTextOfLatestToast())
        // A failed check leaves the form open.
        assertTrue(!form.isFinishing)
    }
}
