/*
 * Creates an application for event 1 through the API, then opens the apply link and checks that
 * the form shows the application as sent rather than an empty form. Tapping cancel and confirming
 * the alert shows the cancel toast and closes the screen. Afterwards the API reports the event as
 * not applied. The application must exist before launch so the screen opens in its applied state.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.AlertDialog
import ad.event.dto.ApplyEventRequest
import address.DeliveryAddress
import app.api.ApiService
import kr.co.dralero.valrazo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/** The apply screen for an event already applied to: the application as sent, and its cancel, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApplyEventCancelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun appliedEventShowsTheApplicationAndCancelsIt() {
        SignIn.asUser("minho@example.com", "minho2024")
        // The API is taken from the signed-in component, so requests go out as the signed-in user,
        // addressed as "me".
        val api = SignIn.component().api(ApiService::class.java)
        // blockingGet waits until the application is stored, so the screen launched next already
        // sees it.
        api.applyEvent("me", ApplyEventRequest.createRequest(1, 1,
            DeliveryAddress("이민호", "010-2222-3333", "04524", "서울특별시 중구 세종대로 110", "202호"), null, false)).blockingGet()
        val form = AppStart.launchFor(ApplyEventActivity::class.java, "valrazo.link://valrazo_apply_event?id=1")
        val screen = form!!
        // status APPLIED: GET users/2/applies/events/1 gives back the address as sent
        val texts = AppStart.textsOnceShown(screen, "202호")
        listOf(screen.getString(R.string.event_application_information), "이민호", "010-2222-3333", "04524", "서울특별시 중구 세종대로 110", "202호")
            .forEach { assertTrue("$it in $texts", it in texts) }
        // The cancel control is found by its text, since this search spans the whole window.
        AppStart.textView(screen.window.decorView, screen.getString(R.string.cancel))!!.performClick()
        AppStart.idle()
        // The positive button confirms the cancel; the idle before it lets the confirmation alert
        // appear.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles at most 20 rounds until the delete request completes and the screen finishes.
        repeat(20) { if (!screen.isFinishing) AppStart.idle() }
        // DELETE users/2/applies/events/1
        assertEquals(screen.getString(R.string.cancel_event_applied), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        // Checks the stored state through the API as well as the screen, so a screen that only
        // closed without deleting would fail here.
        assertFalse(api.getEvent(1, "me", false, null).blockingGet().isApplied)
    }
}
