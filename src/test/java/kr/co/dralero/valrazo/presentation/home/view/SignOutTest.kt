/*
 * Goes through the e-mail sign-in from the entrance screen, then signs out and checks which
 * screens are started afterwards and which address is pre-filled. click, type and next come from
 * EntranceTest's companion, and next fetches the screen that the given one started. The order
 * matters: the started-activity queue is drained before logout, so the later next call reads only
 * what sign-out started.
 */
package kr.co.dralero.valrazo.presentation.home.view

import android.view.View
import android.widget.EditText
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.click
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.next
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.type
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** After an e-mail sign-in, sign-out opens the entrance, the start shows it again, and the e-mail sign-in offers the last address. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    @Test
    fun signOutOpensTheEntranceAndTheAddressIsRemembered() {
        val entrance = AppStart.launch()
        click(entrance, "이메일로 로그인")
        // The login screen is the one the entrance started after the click.
        val login = next(entrance)
        type(login, R.id.email_input, "jiyoon@example.com")
        type(login, R.id.password_input, "valrazo123!")
        login.findViewById<View>(R.id.login_button)!!.performClick()
        val main = next(login)
        assertEquals(MainActivity::class.java, main.javaClass)

        // the sign-in may have queued more screens (main, a pending link): only what sign-out opens counts
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        // The main screen is passed as the context from which sign-out starts the entrance.
        SignIn.component().signInManager().logout(main, true)
        assertEquals(EntranceActivity::class.java, next(main).javaClass)
        val again = AppStart.launch()
        assertEquals(EntranceActivity::class.java, again.javaClass)
        click(again, "이메일로 로그인")
        // The address field is a compound input view whose inner EditText holds the text. It must
        // show the signed-out address without anything being typed.
        val email = next(again).findViewById<View>(R.id.email_input)!!.findViewById<EditText>(R.id.input_field_edit_text)!!
        assertEquals("jiyoon@example.com", email.text.toString())
    }
}
