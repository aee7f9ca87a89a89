package ad.event.dto

/**
 * Extra settings a question carries for its type. Only satisfaction questions have one.
 */
sealed interface QuestionTypeConfig

/**
 * Satisfaction-scale settings: whether the "not applicable" choice is offered.
 */
data class ObjectiveConfig(
    private val isNotApplicable: Boolean,
) : QuestionTypeConfig {
    fun hasNotApplicable(): Boolean = isNotApplicable
}
