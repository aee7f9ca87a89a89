/*
 * Each test builds its survey models directly and compares them by plain equality, so no server or
 * Android runtime is involved.
 */
package ad.event.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The survey rules the ad survey rests on: the answers request, the choices offered, and reading saved answers back. */
class SurveyMappingTest {

    /**
     * Two questions, with indexes 3 and 7; only the second carries an ObjectiveConfig, set to
     * true.
     */
    private val questions = listOf(
        SurveyQuestion(3, QuestionType.SUBJECTIVE, "What did you like?"),
        SurveyQuestion(7, QuestionType.SATISFACTION_SIX_GRADE, "How satisfied are you?", ObjectiveConfig(true)),
    )

    @Test
    fun requestPairsAnswersWithQuestionsByPositionAndTrimsText() {
        // Answers are listed in question order: the first for question 3, the second for question
        // 7.
        val request = AdEventAnswerRequest.buildRequest(
            questions,
            listOf(TextAnswer("  soft texture  "), SatisfactionAnswer(2, SatisfactionAnswer.getPointLabel(2))),
        )

        // Each answer takes the index of the question at its position, so the indexes are 3 and 7,
        // not 0 and 1.
        assertEquals(listOf(3, 7), request.answers.map { it.index })
        // The text answer is trimmed, and only content is set.
        assertEquals(AdEventAnswerRequest.Answer(content = "soft texture"), request.answers[0].answer)
        // A satisfaction answer sends only its point; its label does not reach the request.
        assertEquals(AdEventAnswerRequest.Answer(point = 2), request.answers[1].answer)
    }

    @Test
    fun notApplicableChoiceOnlyWhenTheQuestionAllowsIt() {
        // With the config set to true, the six grades run from 6 down to 1, and -1 follows as the
        // extra choice.
        assertEquals(listOf(6, 5, 4, 3, 2, 1, -1), questions[1].getChoices().map { it.point })
        val withoutConfig = SurveyQuestion(1, QuestionType.SATISFACTION_SIX_GRADE, "q")
        // Without a config, the -1 choice is left out.
        assertEquals(listOf(6, 5, 4, 3, 2, 1), withoutConfig.getChoices().map { it.point })
    }

    @Test
    fun savedAnswersReadBackByType() {
        val response = AdEventSurveyResponse(
            adId = 1,
            missionEndDateTime = "2030-01-01T00:00:00",
            questions = emptyList(),
            answers = listOf(
                AdEventSurveyResponse.AnswerResponse(0, QuestionType.SUBJECTIVE, AdEventSurveyResponse.AnswerResponse.Answer("nice", null)),
                AdEventSurveyResponse.AnswerResponse(1, QuestionType.SATISFACTION_SIX_GRADE, AdEventSurveyResponse.AnswerResponse.Answer(null, 6)),
                AdEventSurveyResponse.AnswerResponse(2, null, AdEventSurveyResponse.AnswerResponse.Answer("x", 1)),
            ),
        )

        // answerModels is nullable, hence the assertion; it keeps one slot per saved answer, in
        // order.
        val answers = response.answerModels!!
        assertEquals(TextAnswer("nice"), answers[0])
        assertEquals(SatisfactionAnswer(6, "매우 불만족"), answers[1])
        // An answer with no question type reads back as null, even though it has both text and a
        // point.
        assertNull(answers[2])
    }
}
