package kr.co.dralero.valrazo.presentation.util

/**
 * Checks a text against rules in order; the first rule it breaks gives the message.
 */
object TextValidator {

    sealed class Rule(val message: String) {
        abstract fun isValid(text: String?): Boolean
    }

    /** Something other than blanks must be written. */
    class Required(message: String) : Rule(message) {
        override fun isValid(text: String?): Boolean = !text.isNullOrBlank()
    }

    /** At most [max] characters. */
    class MaxLength(private val max: Int, message: String) : Rule(message) {
        override fun isValid(text: String?): Boolean = (text?.length ?: 0) <= max
    }

    sealed class Result {
        object Valid : Result()
        class Invalid(val message: String) : Result()
    }

    fun validate(text: String?, rules: List<Rule>): Result =
        rules.firstOrNull { !it.isValid(text) }?.let { Result.Invalid(it.message) } ?: Result.Valid
}
