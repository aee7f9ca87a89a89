/*
 * Checks the welcome screen shown after sign-up, against a server started once per class. The
 * companion's signUp posts a sign-up request straight to the server and starts a session with the
 * token and user from its answer. That gives the test a member without walking the wizard. The
 * test then builds AfterCompleteSignUpActivity from its factory with a SignupUser holding a chosen
 * skin type and checks the greeting. Finally it presses home, waits for a started activity, and
 * checks the main screen opened with the session user holding the skin type.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.application.ActivityInjectors
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.next
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.waitFor
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import register.RegisterType
import start.AppStart
import start.SignIn
import user.User
import java.net.HttpURLConnection
import java.net.URL

/** After a sign-up, the welcome screen greets the new member; "home" saves the profile picked in the wizard and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class AfterCompleteSignUpTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }

        /** POST auth/signup on the stand-in (the request the wizard's last step sends), then the session it answers. */
        fun signUp(email: String, nickname: String) {
            // The address comes from the same system property the web screen tests use as the
            // server address.
            val c = URL(System.getProperty(ActivityInjectors.SERVER_PROPERTY) + "/auth/signup").openConnection() as HttpURLConnection
            c.requestMethod = "POST"; c.doOutput = true; c.setRequestProperty("Content-Type", "application/json")
            // Sends register type, email, password, nickname, gender and birth year as JSON. Only
            // email and nickname vary between calls.
            c.outputStream.use { it.write("""{"register_type":"EMAIL","email":"$email","password":"welcome123!","nickname":"$nickname","gender":"F","birth_year":1999}""".toByteArray()) }
            // The answer's data object must hold access_token and user. A missing field throws and
            // fails the test.
            val data = Gson().fromJson(c.inputStream.reader().readText(), JsonObject::class.java).getAsJsonObject("data")
            // Signs in as the new member, so signInManager().user is the account the test reads
            // back after the home button.
            SignIn.component().signInManager().startSession(data["access_token"].asString, Gson().fromJson(data["user"], User::class.java))
        }
    }

    @Test
    fun homeSavesTheProfileAndOpensTheMainScreen() {
        val entrance = AppStart.launch()
        signUp("welcome.tester@example.com", "새싹")
        // The ninth SignupUser argument lists chosen ids. Id 1 matches this option, so its label
        // 건성 is what the saved profile should take.
        val dry = SignupUser.Option(1, "dry", "건성")
        val user = SignupUser("0", null, "welcome.tester@example.com", "새싹", 1999, "F", RegisterType.EMAIL, null,
            listOf(1), listOf(dry), emptyList(), emptyList(), emptyList(), emptyList())
        val intent = AfterCompleteSignUpActivity.IntentFactory().createIntent(entrance, user)
        // Built straight from the factory intent instead of through the wizard, and taken to
        // resumed by setup().
        val welcome = Robolectric.buildActivity(AfterCompleteSignUpActivity::class.java, intent).setup().get()
        assertEquals("새싹님, 가입을 환영해요!", welcome.findViewById<TextView>(R.id.title)!!.text.toString())

        welcome.findViewById<TextView>(R.id.btn_home)!!.performClick()
        // peekNextStartedActivity looks without removing, so next below still finds the started
        // main screen.
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java, next(welcome).javaClass)
        val signedIn = SignIn.component().signInManager().user!!
        // The saved skin type is the option's label, not its code dry.
        assertEquals("건성", signedIn.skinType)
        assertEquals("welcome.tester@example.com", signedIn.email)
    }
}
