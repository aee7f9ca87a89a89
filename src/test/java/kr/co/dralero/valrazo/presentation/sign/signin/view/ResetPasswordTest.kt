/*
 * Walks from the entrance through e-mail sign-in to the password reset screen, against a server
 * started once per class. The address field is tried with two malformed values, then an address
 * with no account, then a signed-up one, pressing send after each. Malformed input is rejected at
 * once. The other two cases wait with waitFor for the server's answer, which shows as a field
 * error or as the screen finishing with a toast.
 */
package kr.co.dralero.valrazo.presentation.sign.signin.view

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.click
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.next
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.type
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppStart

/** Entrance -> e-mail sign-in -> "비밀번호를 잊으셨나요?" -> the reset mail (ChangeEmailViewModel), refused for a malformed or unknown address. */
@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun resetMailIsSentToAnEmailAccountOnly() {
        val entrance = AppStart.launch()
        click(entrance, "이메일로 로그인")
        val login = next(entrance)
        // find_password_button starts the reset screen, which next then returns.
        login.findViewById<View>(R.id.find_password_button)!!.performClick()
        val reset = next(login)
        assertEquals(ResetPasswordActivity::class.java, reset.javaClass)

        // ChangeEmailViewModel checks the form before any request
        type(reset, R.id.email_input, "nobody@")
        // Checked right after the click without waitFor, so the format error must be set
        // synchronously, before any request.
        reset.findViewById<View>(R.id.send_button)!!.performClick()
        assertEquals("이메일 형식이 올바르지 않습니다.", reset.findViewById<TextInputLayout>(R.id.email_input)!!.error)
        // An address whose domain has no dot is refused as malformed too.
        type(reset, R.id.email_input, "nobody@exam")
        reset.findViewById<View>(R.id.send_button)!!.performClick()
        assertEquals("이메일 형식이 올바르지 않습니다.", reset.findViewById<TextInputLayout>(R.id.email_input)!!.error)

        // A well-formed address with no account gets past the format check, so the refusal has to
        // come from the server.
        type(reset, R.id.email_input, "nobody@example.com")
        reset.findViewById<View>(R.id.send_button)!!.performClick()
        val layout = reset.findViewById<TextInputLayout>(R.id.email_input)!!
        // Waits until an error is set, since the server's answer arrives asynchronously.
        waitFor { layout.error != null }
        assertEquals("가입하지 않은 계정입니다.", layout.error)

        // A signed-up address makes the screen finish and show a toast instead of setting an
        // error.
        type(reset, R.id.email_input, "jiyoon@example.com")
        reset.findViewById<View>(R.id.send_button)!!.performClick()
        waitFor { reset.isFinishing }
        assertEquals("비밀번호 재설정 메일을 보냈어요.", ShadowToast.getTextOfLatestToast())
        assertTrue(reset.isFinishing)
    }
}
