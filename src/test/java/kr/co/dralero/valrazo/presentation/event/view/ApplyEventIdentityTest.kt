/*
 * Tests the identity check added to applying when the event_authentication remote config value is
 * on. For a member who is not yet verified, tapping apply on event 3 first offers the check, and
 * accepting starts AuthenticationActivity. The application goes out only after that screen's
 * result is handed back. The complete page for event 3 then opens, and the identity status reads
 * as verified. The @After hook switches the value off again so it does not carry into other tests,
 * even when this one fails.
 */
package kr.co.dralero.valrazo.presentation.event.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import kr.co.dralero.valrazo.R
import app.api.ApiService
import kr.co.dralero.valrazo.presentation.authentication.AuthenticationActivity
import kr.co.dralero.valrazo.presentation.thirdparty.RemoteConfigManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import start.AppStart
import start.SignIn

/** The apply screen's identity check: with remote config event_authentication on, an unverified member is checked before applying. */
@RunWith(RobolectricTestRunner::class)
class ApplyEventIdentityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @After
    fun configOff() {
        // Runs after each test whatever its outcome, resetting event_authentication to off.
        RemoteConfigManager.getRemoteConfig().setValues(mapOf("event_authentication" to false))
    }

    @Test
    fun unverifiedMemberIsCheckedThenTheApplicationIsSent() {
        // Switched on before sign-in and launch, so every later step sees the check enabled.
        RemoteConfigManager.getRemoteConfig().setValues(mapOf("event_authentication" to true))
        SignIn.asUser("minho@example.com", "minho2024")
        val app = RuntimeEnvironment.getApplication()
        val form = AppStart.launchFor(ApplyEventActivity::class.java, "valrazo.link://valrazo_apply_event?id=3")
        val screen = form!!
        AppStart.textsOnceShown(screen, "롬앤 신상 틴트 증정")
        screen.findViewById<EditText>(R.id.recipient_name)!!.setText("이민호")
        screen.findViewById<EditText>(R.id.cellphone)!!.setText("010-2222-3333")
        screen.findViewById<EditText>(R.id.address_detail)!!.setText("202호")
        // The postcode search result is fed back directly with the zip code and address extras, so
        // the form is complete without the search screen.
        screen.findViewById<Button>(R.id.postcode_search_button)!!.performClick()
        shadowOf(screen).receiveResult(shadowOf(app).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("recipientZipcode", "04524").putExtra("recipientAddress", "서울특별시 중구 세종대로 110"))
        screen.findViewById<Button>(R.id.option_button)!!.performClick()
        AppStart.idle()
        // Picks this event's option by its label in the option sheet, the most recent dialog.
        AppStart.textView(ShadowDialog.getLatestDialog().window!!.decorView, "02 피치미")!!.performClick()
        screen.findViewById<CheckBox>(R.id.agreement_check_box)!!.performClick()
        // With every field, the option and the agreement set, tapping apply reaches the identity
        // step instead of a missing-field toast.
        screen.findViewById<Button>(R.id.apply_button)!!.performClick()
        // GET users/me/identity/status: not verified -> the check is offered
        val offer = screen.getString(R.string.event_apply_authentication_desc)
        var dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The offer appears only after the status request returns, and until then the latest alert
        // may be missing or another one. The loop idles and re-reads up to 30 times until the
        // message matches the offer.
        repeat(30) { if (dialog == null || shadowOf(dialog).message?.toString() != offer) { AppStart.idle(); dialog = ShadowAlertDialog.getLatestAlertDialog() } }
        // Fails here if the offer never showed within the 30 rounds.
        assertEquals(offer, shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.idle()
        // Accepting the offer starts AuthenticationActivity, which Robolectric only records, so it
        // is built by hand next.
        val check = shadowOf(app).nextStartedActivity
        assertEquals(AuthenticationActivity::class.java.name, check.component!!.className)
        // the check screen ends verified: its answer goes back, the application goes out (useIdentityVerification true)
        // and the complete page opens
        val checkScreen = Robolectric.buildActivity(AuthenticationActivity::class.java, check).setup().get()
        AppStart.textView(checkScreen.window.decorView, checkScreen.getString(R.string.identity_check_stand_in_confirm))!!.performClick()
        // Hands the check screen's own result back to the apply screen, which then sends the
        // application.
        shadowOf(screen).receiveResult(check, shadowOf(checkScreen).resultCode, shadowOf(checkScreen).resultIntent)
        repeat(20) { if (!screen.isFinishing) AppStart.idle() }
        val next = shadowOf(app).nextStartedActivity
        assertEquals("kr.co.dralero.valrazo.presentation.event.view.EventApplyCompleteActivity", next.component!!.className)
        assertEquals(3, next.getIntExtra("eventIndex", 0))
        assertTrue(screen.isFinishing)
        // Asks the API directly, so the member's verified status is checked after the whole flow
        // and not just on screen.
        assertTrue(SignIn.component().api(ApiService::class.java).getIdentityStatus().blockingGet().data.isVerified)
    }
}
