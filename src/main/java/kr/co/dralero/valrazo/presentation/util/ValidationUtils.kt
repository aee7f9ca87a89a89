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

    /** A new password: 8 to 20 characters with letters and digits and no spaces (the sign-up's rule). */
    fun validatePasswordChars(password: CharArray): ValidationResult = when {
        password.size !in 8..20 -> ValidationResult.ValidationFailure("비밀번호는 8~20자로 입력해 주세요.")
        password.none { it.isLetter() } || password.none { it.isDigit() } || password.any { it.isWhitespace() } ->
            ValidationResult.ValidationFailure("영문과 숫자를 함께 입력해 주세요.")
        else -> ValidationResult.ValidationSuccess
    }

    /** [validatePasswordChars] on the String form; [step] is the caller's step (1: the new password). */
    fun validatePassword(password: String, step: Int): ValidationResult = validatePasswordChars(password.toCharArray())
}
