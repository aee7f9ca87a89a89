package kr.co.dralero.valrazo.presentation.util

/**
 * Checks a form field against rules, in order; the first rule it breaks gives the result's message.
 */
object FormValidator {

    sealed class ValidationResult {
        object Valid : ValidationResult()
        data class Invalid(val message: String) : ValidationResult()
    }

    interface Rule {
        val message: String

        fun isValid(value: String?): Boolean
    }

    /** Breaks when the value is null or blank. */
    class RequiredRule(override val message: String) : Rule {
        override fun isValid(value: String?): Boolean = !value.isNullOrBlank()
    }

    /** Breaks when the value is longer than [maxLength]; no value passes. */
    class MaxLengthRule(private val maxLength: Int, override val message: String) : Rule {
        override fun isValid(value: String?): Boolean = (value?.length ?: 0) <= maxLength
    }

    /** Breaks when the whole value does not match [pattern]; no value passes. */
    class PatternRule(private val pattern: String, override val message: String) : Rule {
        override fun isValid(value: String?): Boolean = value == null || Regex(pattern).matches(value)
    }

    fun validate(value: String?, rules: List<Rule>): ValidationResult =
        rules.firstOrNull { !it.isValid(value) }?.let { ValidationResult.Invalid(it.message) } ?: ValidationResult.Valid
}
