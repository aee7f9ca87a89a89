/*
 * Plain JVM tests of FormValidator.validate, which goes through a rule list in order and returns
 * Invalid with the message of the first broken rule, or Valid when none breaks.
 */
package kr.co.dralero.valrazo.presentation.util

import kr.co.dralero.valrazo.presentation.util.FormValidator.MaxLengthRule
import kr.co.dralero.valrazo.presentation.util.FormValidator.PatternRule
import kr.co.dralero.valrazo.presentation.util.FormValidator.RequiredRule
import kr.co.dralero.valrazo.presentation.util.FormValidator.ValidationResult
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules of the delivery address form: the first broken rule gives the message. */
class FormValidatorTest {

    /**
     * RequiredRule comes first, so empty input reports the required message instead of the
     * pattern's.
     */
    private val phoneRules = listOf(RequiredRule("휴대폰 필수"), PatternRule("(01\\d)-(\\d{3,4})-(\\d{4})", "번호 확인"))

    @Test
    fun firstBrokenRuleWins() {
        val rules = listOf(RequiredRule("필수"), MaxLengthRule(3, "3자까지"))
        assertEquals(ValidationResult.Invalid("필수"), FormValidator.validate(null, rules))
        // Whitespace-only input counts as missing, like null.
        assertEquals(ValidationResult.Invalid("필수"), FormValidator.validate("  ", rules))
        // The name has five characters, over the limit of 3. The three-character name below
        // passes, so the limit is inclusive.
        assertEquals(ValidationResult.Invalid("3자까지"), FormValidator.validate("받는분이름", rules))
        assertEquals(ValidationResult.Valid, FormValidator.validate("김지윤", rules))
    }

    @Test
    fun phonePattern() {
        assertEquals(ValidationResult.Valid, FormValidator.validate("010-1234-5678", phoneRules))
        // The middle group has two digits, but the pattern wants three or four, so only the
        // pattern rule breaks.
        assertEquals(ValidationResult.Invalid("번호 확인"), FormValidator.validate("010-12-5678", phoneRules))
        assertEquals(ValidationResult.Invalid("휴대폰 필수"), FormValidator.validate("", phoneRules))
    }
}
