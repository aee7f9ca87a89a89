/*
 * Checks the sign-up wizard's rules without any screen: SignUpViewModel's birth year and password
 * checks, ProfileManager's single and multiple selection, and SignupUser.toProfile. Each check
 * reads the value held by a LiveData or manager right after one input.
 */
package kr.co.dralero.valrazo.presentation.sign.signup.view

import af.ProfileOptions
import app.api.ApiService
import ij.ProfileManager
import java.util.Calendar
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpEvent
import kr.co.dralero.valrazo.presentation.sign.signup.view_model.SignUpViewModel
import kr.co.dralero.valrazo.presentation.signup.model.SignupUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import register.RegisterType
import start.SignIn

/** The rules the sign-up wizard rests on: birth year and password checks, option selection, the profile sent after sign-up. */
@RunWith(RobolectricTestRunner::class)
class SignUpRulesTest {

    @Test
    fun birthYearAndPasswordRules() {
        val vm = SignUpViewModel(SignIn.component().api(ApiService::class.java))
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Feeds one text and returns the latest event, so each assert reads the outcome of that
        // single input.
        fun birth(text: String): SignUpEvent? = vm.also { it.onBirthYearChanged(text) }.signUpEvents().value
        assertEquals(SignUpEvent.IdleEvent, birth(""))
        assertEquals(SignUpEvent.EmptyInputEvent, birth("19"))
        // Years are derived from the current year, so these bounds hold whenever the test runs.
        assertEquals(SignUpEvent.UnderAgeErrorEvent, birth("${year - 5}"))
        assertEquals(SignUpEvent.OverAgeErrorEvent, birth("${year - 120}"))
        // A valid year carries the age counted with the birth year as 1, that is the current year
        // minus 1998 plus 1.
        assertEquals(SignUpEvent.ValidEvent(year - 1998 + 1), birth("1998"))
        fun password(text: String) = vm.also { it.onPasswordChanged(text) }.passwordValid.value
        // Empty input counts as valid. short1, with six characters, fails; onlyletters, with no
        // digit, fails; valrazo2024 passes.
        assertEquals(listOf(true, false, false, true), listOf(password(""), password("short1"), password("onlyletters"), password("valrazo2024")))
    }

    @Test
    fun singleChoiceReplacesAndMultipleChoiceToggles() {
        val options = ProfileOptions(listOf(ProfileOptions.ProfileOption(1, "건성"), ProfileOptions.ProfileOption(2, "지성")))
        // Single choice keeps only the last id, so selecting 1 then 2 leaves {2}.
        val single = ProfileManager(options, false).apply { select(1); select(2) }
        // Multiple choice toggles: 1 on, 2 on, 1 off, which leaves {2}.
        val multi = ProfileManager(options, true).apply { select(1); select(2); select(1) }
        assertEquals(setOf(2) to setOf(2), single.selectedIds to multi.selectedIds)
    }

    @Test
    fun profileSentAfterSignUpTakesTheChosenSkinType() {
        val skinTypes = listOf(SignupUser.Option(11, "dry", "건성"), SignupUser.Option(12, "oily", "지성"))
        // The ninth argument lists chosen ids. 12 matches the oily option and 31 matches no skin
        // type.
        val user = SignupUser("7", null, "a@example.com", "새싹", 1999, "F", RegisterType.EMAIL, null,
            listOf(12, 31), skinTypes, emptyList(), emptyList(), emptyList(), emptyList())
        val profile = user.toProfile()
        // skinType takes the chosen option's label 지성, and the unmatched id 31 is left out.
        assertEquals(listOf("새싹", "F", 1999, "지성"), listOf(profile.nickname, profile.gender, profile.birthYear, profile.skinType))
    }
}
