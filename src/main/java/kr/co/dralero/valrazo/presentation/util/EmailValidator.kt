package kr.co.dralero.valrazo.presentation.util

/** Checks of typed texts. */
object EmailValidator {
    /** A text counts as entered when it has a non-blank character. */
    fun isValid(text: String): Boolean = text.isNotBlank()

    /** An e-mail address of the usual form (name@domain.tld). */
    fun isValidEmail(email: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
