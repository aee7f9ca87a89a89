/*
 * Checks the event-apply form's validation order. It gets the form view model from the injected
 * providers of a signed-in component. The failure helper applies an address, reads isFormValid,
 * and returns the agreement state's message together with the invalid field. The recipient name,
 * the phone and the zip code are checked first. After those pass, the option and then the
 * agreement decide validity, and toggling the agreement off makes the form invalid again.
 */
package kr.co.dralero.valrazo.presentation.event.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.commerce.DeliveryAddress
import app.commerce.DeliveryAddress.InvalidField
import javax.inject.Provider
import kr.co.dralero.valrazo.application.EventApplyInjections
import kr.co.dralero.valrazo.presentation.util.FormValidator.ValidationResult.Invalid
import model.EventOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.SignIn

/** The apply form's checks: fields in screen order, the first failure named, then the option and the agreement. */
@RunWith(RobolectricTestRunner::class)
class EventFormRulesTest {
    private fun form(): EventFormViewModel {
        // Binding into a fresh map with a new SavedStateHandle gives each call a form with empty
        // state.
        val map = HashMap<Class<*>, Provider<ViewModel>>()
        EventApplyInjections.VIEW_MODELS.bind(SignIn.component(), SavedStateHandle(), map)
        return map[EventFormViewModel::class.java]!!.get() as EventFormViewModel
    }

    private fun EventFormViewModel.failure(name: String?, phone: String, zip: String?): Pair<String?, InvalidField?> {
        applyFormData(DeliveryAddress(name, phone, zip, "서울특별시 강남구 테헤란로 1", "101호"))
        val valid = isFormValid
        // The message is returned only when the form is invalid, and the cast assumes the state is
        // Invalid in that case. A pair of two nulls means the form passed.
        return (if (valid) null else (agreementState.value as Invalid).message) to getInvalidField()
    }

    @Test
    fun fieldsAreCheckedInOrderThenTheOptionAndTheAgreement() {
        val vm = form()
        // A missing name fails first and is named as RECIPIENT_NAME.
        assertEquals("받는분 항목을 입력해주세요." to InvalidField.RECIPIENT_NAME, vm.failure(null, "010-1234-5678", "06234"))
        // 21 characters is one over the 20-character limit for the name.
        assertEquals("받는분 항목은 20자까지 입력할 수 있어요." to InvalidField.RECIPIENT_NAME, vm.failure("가".repeat(21), "010-1234-5678", "06234"))
        // A phone number without dashes fails as CELLPHONE.
        assertEquals("휴대폰 번호를 확인해주세요." to InvalidField.CELLPHONE, vm.failure("김지윤", "01012345678", "06234"))
        // "06234-12" has 8 characters, one over the 7-character zip limit.
        assertEquals("배송지 항목은 7자까지 입력할 수 있어요." to InvalidField.ZIP_CODE, vm.failure("김지윤", "010-1234-5678", "06234-12"))
        // the address passes: no option picked yet, then the agreement not given
        assertEquals(" 항목을 입력해주세요." to null, vm.failure("김지윤", "010-1234-5678", "06234"))
        // Picking an option moves the failure on to the agreement. Its message is matched by
        // suffix only, and no address field is named.
        vm.setSelectedOption(EventOption(1, "200ml"))
        val (agreement, field) = vm.failure("김지윤", "010-1234-5678", "06234")
        assertTrue(agreement!!.endsWith(" 항목을 입력해주세요."))
        assertNull(field)
        // Setting the agreement's LiveData to true is enough for the same address to pass.
        vm.getAgreementChecked().value = true
        assertEquals(null to null, vm.failure("김지윤", "010-1234-5678", "06234"))
        // The phone number is kept as typed, dashes included.
        assertEquals("010-1234-5678", vm.cellphoneText)
        // The toggle flips the agreement back off, so the form is invalid again.
        vm.toggleAgreement()
        assertFalse(vm.isFormValid)
    }
}
