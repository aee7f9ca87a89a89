/*
 * Runs a Kakao sign-up through the whole wizard against a server started once per class. The Kakao
 * client is given an account before launch, and the entrance's Kakao button then opens
 * NewSignUpActivity. step reads the wizard's current fragment, and tap waits for a view to be
 * enabled, clicks it and idles. The test answers each step in turn: terms, nickname, gender and
 * birth year, skin, then scalp. It then confirms the welcome screen leads to the main screen and
 * the session member is a Kakao member with the provider's address.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.kakao.sdk.user.UserApiClient
import com.kakao.sdk.user.model.Account
import com.kakao.sdk.user.model.Profile
import kr.co.dralero.valrazo.R
import kr.co.dralero.valrazo.main.view.MainActivity
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.click
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.next
import kr.co.dralero.valrazo.presentation.home.view.EntranceTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart
import start.SignIn

/** Provider sign-up: a Kakao account without a member opens the wizard with the provider's address and signs it up as a Kakao member. */
@RunWith(RobolectricTestRunner::class)
class ProviderSignUpTest {
    companion object {
        @BeforeClass @JvmStatic
        fun server() {
            AppStart.startServer()
        }
    }

    /**
     * The last fragment is taken as the step on screen. Waiting on its type below shows when the
     * wizard has moved on.
     */
    private fun step(activity: android.app.Activity): Fragment = (activity as FragmentActivity).supportFragmentManager.fragments.last()

    /**
     * Waits until the view is enabled before clicking, then AppStart.idle runs the work the click
     * set off.
     */
    private fun View.tap(id: Int) {
        val view = findViewById<View>(id)!!
        waitFor { view.isEnabled }
        view.performClick()
        AppStart.idle()
    }

    @Test
    fun unknownKakaoAccountSignsUpThroughTheWizard() {
        // Set before launch so the entrance's Kakao sign-in gets this account. Its address is what
        // the first step shows and what the member keeps.
        UserApiClient.instance.standInAccount = Account(email = "kakao.tester@example.com", profile = Profile(nickname = "카카오 테스터"))
        val entrance = AppStart.launch()
        click(entrance, "카카오로 시작하기")
        val wizard = next(entrance)
        assertEquals(NewSignUpActivity::class.java, wizard.javaClass)
        // Idles so the wizard has added its first step before step reads it.
        AppStart.idle()
        val first = step(wizard)
        assertEquals(ThirdPartySignUpFragment::class.java, first.javaClass)
        assertEquals("kakao.tester@example.com", first.requireView().findViewById<TextView>(R.id.third_party_email)!!.text.toString())

        first.requireView().tap(R.id.third_party_start)
        // The terms sheet is a child fragment of the first step, shown as a dialog, so its buttons
        // live in the dialog window's decor view.
        waitFor { first.childFragmentManager.fragments.isNotEmpty() }
        val terms = (first.childFragmentManager.fragments.last() as PrivacyBottomSheetFragment).requireDialog().window!!.decorView
        terms.tap(R.id.agree_all)
        terms.tap(R.id.confirm_button)
        waitFor { step(wizard) is NicknameSignUpFragment }
        val nickname = step(wizard).requireView()
        // The nickname is typed before the register tap, whose wait for an enabled button follows
        // it.
        nickname.findViewById<EditText>(R.id.sign_up_input_nickname)!!.setText("카카오새싹")
        nickname.tap(R.id.button_register_nickname)
        waitFor { step(wizard) is GenderSignUpFragment }
        val gender = step(wizard).requireView()
        gender.tap(R.id.gender_male)
        gender.findViewById<EditText>(R.id.input_container)!!.setText("1995")
        gender.tap(R.id.next_button)
        waitFor { step(wizard) is SkinSignUpFragment }
        // The skin and scalp steps are passed with their buttons alone, choosing nothing.
        step(wizard).requireView().tap(R.id.complete_button)
        waitFor { step(wizard) is ScalpSignUpFragment }
        step(wizard).requireView().tap(R.id.tv_button_submit)

        // next gives the welcome screen, which the wizard starts once the scalp step submits.
        val welcome = next(wizard)
        welcome.findViewById<View>(R.id.btn_home)!!.performClick()
        assertEquals(MainActivity::class.java, next(welcome).javaClass)
        val member = SignIn.component().signInManager().user!!
        // registerType KAKAO shows the member was signed up through the provider and not by
        // e-mail.
        assertEquals(listOf("카카오새싹", "kakao.tester@example.com", "KAKAO"), listOf(member.nickname, member.email, member.registerType))
    }
}
