package kr.co.dralero.valrazo.presentation.util

import android.util.Patterns

/** Checks of what the member types in. */
object ValidationUtils {

    sealed class ValidationResult {
        object ValidationSuccess : ValidationResult()
        class ValidationFailure(val message: String?) : ValidationResult()
    }

    fun validateEmail(email: String): ValidationResult = when {
        email.isEmpty() -> ValidationResult.ValidationFailure("이메일을 입력해 주세요.")
        !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> ValidationResult.ValidationFailure("이메일 형식을 확인해 주세요.")
        else -> ValidationResult.ValidationSuccess
    }
}
