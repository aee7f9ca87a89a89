/*
 * Drives the e-mail sign-up wizard under Robolectric, against a server started once for the class.
 * The current wizard step is always read as the last fragment of the activity's fragment manager.
 * Every typing or tapping helper idles the app afterwards, so checks, fragment transactions and
 * screen changes settle before the next assertion. The main test goes through the email, terms,
 * nickname, gender, skin and scalp steps in that order, then checks the signed-in member. The
 * other tests check the terms sheet's required boxes, and that restoring the activity from saved
 * state leaves a single email step.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.click
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.next
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.SignIn

/** From the entrance, the e-mail sign-up wizard refuses a taken address and nickname, then signs a new member up (with the skin type picked) and welcomes it. */
@RunWith(RobolectricTestRunner::class)
class SignUpWizardTest {
    companion object {
        /**
         * Runs once before any test in the class, since the wizard's checks and the final sign-up
         * go to this server.
         */
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * Steps replace one another, so this is looked up again after each waitFor instead of keeping
     * a view. It throws if the activity is not a FragmentActivity or holds no fragment yet.
     */
    private fun step(activity: Activity): Fragment = (activity as FragmentActivity).supportFragmentManager.fragments.last()

    /**
     * The !! makes a missing id fail at once, with the test pointing at the lookup, instead of
     * reading an empty text.
     */
    private fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

    private fun View.type(id: Int, text: String) {
        // setText fires the field's text watchers, so a check such as the taken-address lookup
        // starts here. The idle call lets it finish.
        findViewById<EditText>(id)!!.setText(text)
        AppStart.idle()
    }

    private fun View.tap(id: Int) {
        val view = findViewById<View>(id)!!
        // Buttons become enabled only once their form is valid. A click on a disabled view does
        // nothing, so the helper waits rather than tapping too early.
        waitFor { view.isEnabled }
        view.performClick()
        AppStart.idle()
    }

    @Test
    fun emailSignUpRefusesTakenInputThenWelcomesTheNewMember() {
        val entrance = AppStart.launch()
        // click finds the control by its shown label, and next returns the activity that this
        // click started.
        click(entrance, "이메일로 가입")
        val wizard = next(entrance)
        assertEquals(NewSignUpActivity::class.java, wizard.javaClass)

        val email = step(wizard).requireView()
        // An address the server already knows: the email step must show its error string before
        // the test goes on.
        email.type(R.id.email_input, "jiyoon@example.com")
        waitFor { email.text(R.id.email_error).isNotEmpty() }
        assertEquals(wizard.getString(R.string.signup_failure_input_error_email), email.text(R.id.email_error))
        email.type(R.id.email_input, "new.member@example.com")
        email.type(R.id.password_input, "valrazo2024")
        email.tap(R.id.complete_button)

        // Tapping complete opens the terms sheet as a child fragment of the email step, not as a
        // new step.
        waitFor { step(wizard).childFragmentManager.fragments.isNotEmpty() }
        // The sheet's views live in its dialog window, not in the fragment's view tree, so lookups
        // go through the window's decorView.
        val terms = (step(wizard).childFragmentManager.fragments.last() as PrivacyBottomSheetFragment).requireDialog().window!!.decorView
        terms.tap(R.id.agree_all)
        terms.tap(R.id.confirm_button)

        // The step change is asynchronous, so the test waits for the nickname fragment instead of
        // asserting at once.
        waitFor { step(wizard) is NicknameSignUpFragment }
        val nickname = step(wizard).requireView()
        nickname.type(R.id.sign_up_input_nickname, "지윤")
        // A taken nickname must show the message and keep the register button disabled, as the
        // next two lines check.
        waitFor { nickname.text(R.id.text_sign_up_msg).isNotEmpty() }
        assertEquals("이미 사용 중인 닉네임입니다.", nickname.text(R.id.text_sign_up_msg))
        assertFalse(nickname.findViewById<View>(R.id.button_register_nickname)!!.isEnabled)
        nickname.type(R.id.sign_up_input_nickname, "새내기")
        nickname.tap(R.id.button_register_nickname)

        waitFor { step(wizard) is GenderSignUpFragment }
        val gender = step(wizard).requireView()
        gender.tap(R.id.gender_female)
        // type requires input_container to be an EditText, or findViewById<EditText> fails.
        gender.type(R.id.input_container, "1998")
        gender.tap(R.id.next_button)

        waitFor { step(wizard) is SkinSignUpFragment }
        val skinTypes = step(wizard).requireView().findViewById<RecyclerView>(R.id.sign_up_recycler_view)!!
        // View holders exist only after the RecyclerView has laid out its rows, so row 0 is
        // awaited before it is clicked.
        waitFor { skinTypes.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is the skin type picked. The final check expects the member's skinType to be the
        // value of that first row.
        skinTypes.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        step(wizard).requireView().tap(R.id.complete_button)
        waitFor { step(wizard) is ScalpSignUpFragment }
        // The scalp step is submitted without picking anything, which is enough to end the wizard.
        step(wizard).requireView().tap(R.id.tv_button_submit)

        val welcome = next(wizard)
        assertEquals(AfterCompleteSignUpActivity::class.java, welcome.javaClass)
        assertEquals("새내기님, 가입을 환영해요!", welcome.findViewById<TextView>(R.id.title)!!.text.toString())
        welcome.findViewById<View>(R.id.btn_home)!!.performClick()
        assertEquals(MainActivity::class.java, next(welcome).javaClass)
        // The member is read from the sign-in manager after the home tap, so it is the account the
        // wizard signed in. The !! fails if nobody is signed in.
        val member = SignIn.component().signInManager().user!!
        assertEquals(listOf("새내기", "new.member@example.com", "건성"), listOf(member.nickname, member.email, member.skinType))
    }

    @Test
    fun termsGoOnWithoutTheMarketingOptIn() {
        val entrance = AppStart.launch()
        click(entrance, "이메일로 가입")
        val wizard = next(entrance)
        val email = step(wizard).requireView()
        email.type(R.id.email_input, "optional.marketing@example.com")
        email.type(R.id.password_input, "valrazo2024")
        email.tap(R.id.complete_button)

        waitFor { step(wizard).childFragmentManager.fragments.isNotEmpty() }
        val terms = (step(wizard).childFragmentManager.fragments.last() as PrivacyBottomSheetFragment).requireDialog().window!!.decorView
        terms.tap(R.id.agree_terms)
        terms.tap(R.id.agree_privacy)
        assertFalse(terms.findViewById<View>(R.id.confirm_button)!!.isEnabled)
        terms.tap(R.id.agree_age)
        assertTrue(terms.findViewById<View>(R.id.confirm_button)!!.isEnabled)
        terms.tap(R.id.confirm_button)
        waitFor { step(wizard) is NicknameSignUpFragment }
        assertEquals(NicknameSignUpFragment::class.java, step(wizard).javaClass)
    }

    @Test
    fun restoredWizardKeepsOneFirstStep() {
        val entrance = AppStart.launch()
        click(entrance, "이메일로 가입")
        // The start request may be recorded on the application's shadow or on the entrance
        // activity's, so both are checked.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: shadowOf(entrance).nextStartedActivity
        // The wizard is built from that intent instead of through next, so the test can drive its
        // lifecycle by hand.
        val first = Robolectric.buildActivity(NewSignUpActivity::class.java, intent).setup()
        AppStart.idle()
        val state = Bundle()
        // Saving and then destroying the activity mimics the system discarding it while the wizard
        // is open.
        first.saveInstanceState(state).pause().stop().destroy()
        // Restoring recreates the saved fragments. The count below fails if the activity also adds
        // a fresh email step on this path.
        val restored = Robolectric.buildActivity(NewSignUpActivity::class.java, intent).setup(state)
        AppStart.idle()
        val steps = restored.get().supportFragmentManager.fragments
        assertEquals(1, steps.filterIsInstance<EmailSignUpFragment>().size)
    }
}
