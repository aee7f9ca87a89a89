/*
 * Describes one survey question. For six-grade satisfaction questions it also builds the answer
 * choices, each labelled through SatisfactionAnswer.getPointLabel.
 */
package ad.event.dto

data class SurveyQuestion(
    val index: Int,
    val type: QuestionType,
    val question: String,
    private val typeConfig: QuestionTypeConfig? = null,
    private val errorMessage: String? = null,
) {
    fun getErrorMessage(): String? = errorMessage
    /**
     * Returns the points in order 6, 5, 4, 3, 2, 1. It adds -1 last only when typeConfig is an
     * ObjectiveConfig whose hasNotApplicable is true, so a null or any other config gives exactly
     * six choices. Every other question type throws.
     */
    fun getChoices(): List<SatisfactionAnswer> {
        if (type != QuestionType.SATISFACTION_SIX_GRADE) {
            throw IllegalStateException("question type is not objective.")
        }

        // The list is mutable so that apply can append the optional not-applicable choice.
        return mutableListOf(
            createSatisfactionAnswer(6),
            createSatisfactionAnswer(5),
            createSatisfactionAnswer(4),
            createSatisfactionAnswer(3),
            createSatisfactionAnswer(2),
            createSatisfactionAnswer(1),
        ).apply {
            if ((typeConfig as? ObjectiveConfig)?.hasNotApplicable() == true) {
                add(createSatisfactionAnswer(-1))
            }
        }
    }

    companion object {
        private fun createSatisfactionAnswer(point: Int): SatisfactionAnswer = SatisfactionAnswer(
            point = point,
            content = SatisfactionAnswer.getPointLabel(point)
        )
    }
}
