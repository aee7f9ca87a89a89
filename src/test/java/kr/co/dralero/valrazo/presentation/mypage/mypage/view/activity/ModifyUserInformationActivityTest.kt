/*
 * Drives the member-information edit screen end to end. openFromMyTab starts the screen through
 * the MY tab's intent factory and waits for the email to be laid out. The test then changes gender
 * and skin type, confirms the dialog and reads the result back through the API. Next it submits
 * the password popup three times in a fixed order, each round building on the fields left by the
 * one before. Profile and password are put back through the API so later tests start from the same
 * data. toastOnceShown is the polling helper both halves depend on.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.activity

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.app.AlertDialog
import app.api.ApiService
import app.mypage.ChangePasswordRequest
import app.mypage.UserInfoUpdateRequest
import kotlinx.coroutines.runBlocking
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.mypage.mypage.MyTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import start.AppStart
import start.SignIn

/**
 * The MY tab's "내 정보 수정" opens her information (jiyoon@example.com, 지윤, 1996); a changed gender and skin type are saved
 * after the confirm dialog; valrazo.link://my_info_edit opens it too. The password popup: a new password without digits is
 * stopped by the popup, a wrong current password is refused by the server and the popup stays; the right one changes it.
 */
@RunWith(RobolectricTestRunner::class)
class ModifyUserInformationActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * A getter, not a stored value: each access asks SignIn for its current component, so calls
     * made after SignIn.asUser use whatever component SignIn then holds.
     */
    private val api get() = SignIn.component().api(ApiService::class.java)

    private fun openFromMyTab(): ModifyUserInformationActivity {
        val tab = MyTab.open()
        val screen = MyTab.start(tab.createModifyUserInformationActivity.createIntent(tab.requireContext()))
        assertTrue("$screen", screen is ModifyUserInformationActivity)
        // Blocks until the email is on screen, meaning the member's data has been bound. Checks
        // made earlier could read empty fields.
        AppStart.textsOnceLaidOut(screen, "jiyoon@example.com")
        return screen as ModifyUserInformationActivity
    }

    @Test
    fun editFromTheMyTab() {
        val screen = openFromMyTab()
        val texts = AppStart.screenTexts(screen)
        assertTrue("$texts", listOf("회원정보 수정", "jiyoon@example.com", "지윤", "1996").all { it in texts })
        assertTrue(AppStart.tapText(screen.window.decorView, screen.getString(R.string.male)))
        assertTrue(AppStart.tapText(screen.window.decorView, "지성"))
        assertTrue(AppStart.tapText(screen.window.decorView, "저장"))
        // Lets the save tap run, so the confirm dialog exists before ShadowDialog.getLatestDialog
        // is read.
        AppStart.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        toastOnceShown(screen.getString(R.string.complete_modify))
        val saved = api.getMyInfo().blockingGet().data!!
        assertEquals("M" to "지성", saved.gender to saved.skinType)
        // Puts gender and skin type back to F and 건성, because other tests, such as the MY tab
        // header check, expect those values.
        api.updateMyInfo(UserInfoUpdateRequest(null, "F", null, "건성")).blockingGet()

        // The password row shows a masked value. Tapping it opens the change-password PopupWindow,
        // which is read back from the application shadow.
        assertTrue(AppStart.tapText(screen.window.decorView, "******"))
        AppStart.idle()
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val root = popup.contentView
        // Fills one field of the popup, found by view id.
        fun type(id: Int, text: String) = root.requireViewById<EditText>(id).setText(text)
        // a new password without digits: the popup's own check stops it
        type(R.id.password_change_current_input, "wrong1234")
        type(R.id.password_change_password_input, "newpassword")
        type(R.id.password_change_confirm_input, "newpassword")
        root.requireViewById<View>(R.id.password_change_confirm).performClick()
        AppStart.idle()
        // No toast is awaited in this round: the popup staying open is the only sign that it
        // stopped the input itself.
        assertTrue(popup.isShowing)
        // a wrong current password: the server refuses, the popup stays
        type(R.id.password_change_password_input, "newpass123")
        type(R.id.password_change_confirm_input, "newpass123")
        root.requireViewById<View>(R.id.password_change_confirm).performClick()
        // The current field still holds wrong1234, so this round reaches the server, and the
        // refusal toast is awaited.
        toastOnceShown(screen.getString(R.string.invalid_current_password))
        assertTrue(popup.isShowing)
        // Only the current field changes here. The new and confirm fields keep newpass123 from the
        // previous round.
        type(R.id.password_change_current_input, "valrazo123!")
        root.requireViewById<View>(R.id.password_change_confirm).performClick()
        toastOnceShown(screen.getString(R.string.complete_modify))
        // A closed popup, together with the toast, marks success.
        assertFalse(popup.isShowing)
        // Signing in with the new password proves it was stored. The call after it sets the
        // password back to valrazo123!, which other tests use to sign in.
        SignIn.asUser("jiyoon@example.com", "newpass123")
        runBlocking { api.changePassword(ChangePasswordRequest("newpass123", "valrazo123!")) }

        assertTrue(AppStart.launch("valrazo.link://my_info_edit") is ModifyUserInformationActivity)
    }

    /**
     * Polls for up to 30 idle rounds until the latest toast equals text, then asserts. Once the
     * toast matches, the remaining rounds do nothing. If it never appears, the assertion reports
     * the last toast seen.
     */
    private fun toastOnceShown(text: String) {
        repeat(30) { if (ShadowToast.getTextOfLatestToast() != text) AppStart.idle() }
        assertEquals(text, ShadowToast.getTextOfLatestToast())
    }
}
