package ad.event.dto

/**
 * 주관식(문항 타입이 SUBJECTIVE)에 대한 응답
 */
data class TextAnswer(
    val content: String,
) : SurveyAnswer() {
    /** The answer text, as the survey screen validates it. */
    val text: String get() = content
}

/** The answer to a SUBJECTIVE question is a text answer. */
typealias SubjectiveAnswer = TextAnswer
