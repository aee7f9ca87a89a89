/*
 * Holds review text with its length rules, counting only Hangul jamo and syllables, ASCII letters
 * and digits, so spaces, line breaks and punctuation never count toward minLength or maxLength.
 * The read-only properties forward to the check functions, and each check recounts the whole text
 * on every call.
 */
package app.review.model

import androidx.compose.ui.text.input.TextFieldValue

data class ReviewWriteInputText(
    val isRequired: Boolean,
    val guideText: String = "",
    val textField: TextFieldValue = TextFieldValue(
        text = "",
    ),
    val minLength: Int = 20,
    val maxLength: Int = 5000,
    val inputCheckError: Boolean = false,
    val hasInitialText: Boolean = false,
) {
    val hasText: Boolean get() = hasAllowedChars()

    val isValid: Boolean get() = isRequirementMet()

    val textFieldValue: TextFieldValue get() = textField

    val inputText: TextFieldValue get() = textField

    @get:JvmName("overMaxLength")
    val isOverMaxLength: Boolean get() = isOverMaxLength()

    @get:JvmName("requirementMet")
    val isRequirementMet: Boolean get() = isRequirementMet()

    fun trimmedToMaxLength(): ReviewWriteInputText = limitInput()

    // 공백, 엔터 "\n", 탭 "\t", zero width space "\u200B" 체크 실패
    private val allowedCharRegex = Regex("[ㄱ-ㅎㅏ-ㅣ가-힣a-zA-Z0-9]")

    /**
     * Keeps characters up to the maxLength-th counted one and cuts at the next counted one. With
     * maxLength 3, "ab c d" becomes "ab c ", because uncounted characters before the cut stay.
     */
    fun limitInput(): ReviewWriteInputText {
        val builder = StringBuilder()
        val text = textField.text
        var characterCount = 0
        for (c in text) {
            if (c.toString().matches(allowedCharRegex)) {
                characterCount++
                if (characterCount > maxLength) {
                    break
                }
            }
            builder.append(c)
        }
        return copy(textField = textField.copy(text = builder.toString()))
    }

    fun countAllowedChars(): Int {
        return allowedCharRegex.findAll(textField.text).count()
    }

    fun hasAllowedChars(): Boolean {
        return countAllowedChars() > 0
    }

    fun isOverMaxLength(): Boolean {
        return countAllowedChars() > maxLength
    }

    fun isMinLengthMet(): Boolean {
        return countAllowedChars() >= minLength
    }

    /**
     * When isRequired is false this returns true, even for empty text.
     */
    fun isRequirementMet(): Boolean {
        if (isRequired.not()) {
            return true
        }
        return countAllowedChars() >= minLength
    }
}
