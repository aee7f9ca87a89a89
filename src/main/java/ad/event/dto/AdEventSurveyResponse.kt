/*
 * Turns the Gson-deserialized survey payload into the domain AdSurvey through the toSurvey getter,
 * which combines missionEndDate, questionModels and answerModels. None of these getters cache
 * anything, so each read builds new lists and parses the date again. Known question types become
 * typed models, while unknown or absent types fall back to NOT_SUPPORTED for questions or null
 * entries for answers and configs.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AdEventSurveyResponse(
    @SerializedName("ad_id") val adId: Int,
    @SerializedName("mission_end_datetime") val missionEndDateTime: String,
    @SerializedName("questions") val questions: List<QuestionResponse>,
    @SerializedName("answers") val answers: List<AnswerResponse>?
) {
    data class QuestionResponse(
        @SerializedName("index") val index: Int,
        @SerializedName("type") val type: QuestionType?,
        @SerializedName("question") val question: Question,
    ) {
        data class Question(
            @SerializedName("value") val value: String,            // 질문
            @SerializedName("is_not_applicable") val isNotApplicable: Boolean,
        )

        /**
         * Only SATISFACTION_SIX_GRADE yields a config, carrying the not-applicable flag;
         * subjective questions and a null type both give null.
         */
        fun toQuestionModel(): QuestionTypeConfig? {
            return when (type) {
                QuestionType.SATISFACTION_SIX_GRADE -> {
                    ObjectiveConfig(question.isNotApplicable)
                }

                QuestionType.SUBJECTIVE -> {
                    null
                }

                else -> {
                    null
                }
            }
        }
    }

    data class AnswerResponse(
        @SerializedName("index") val index: Int,
        @SerializedName("type") val type: QuestionType?,
        @SerializedName("answer") val answer: Answer,
    ) {
        data class Answer(
            @SerializedName("content") val content: String?,
            @SerializedName("point") val point: Int?,
        )
    }

    /**
     * The text must begin with the pattern, and any trailing text such as fractional seconds is
     * ignored; it is read in the device's default time zone.
     */
    val missionEndDate: Date
        get() {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            return format.parse(missionEndDateTime) ?: Date()
        }

    /**
     * Null when the payload has no answers; otherwise entries keep the order of answers, with a
     * null entry wherever the type is unknown or the needed field (content or point) is missing.
     */
    val answerModels: List<SurveyAnswer?>?
        get() = answers?.map {
            when (it.type) {
                QuestionType.SUBJECTIVE -> {
                    it.answer.content?.let { answer ->
                        SubjectiveAnswer(answer)
                    }
                }

                QuestionType.SATISFACTION_SIX_GRADE -> {
                    it.answer.point?.let { point ->
                        SatisfactionAnswer(
                            point,
                            SatisfactionAnswer.getPointLabel(point)
                        )
                    }
                }

                else -> {
                    null
                }
            }
        }

    /**
     * Yields exactly one model per question, substituting NOT_SUPPORTED for a null type so no
     * question is dropped.
     */
    val questionModels: List<SurveyQuestion>
        get() = questions.map {
            SurveyQuestion(
                it.index,
                it.type ?: QuestionType.NOT_SUPPORTED,
                it.question.value,
                it.toQuestionModel()
            )
        }

    val toSurvey: AdSurvey
        get() {
            return AdSurvey(
                adId, missionEndDate, questionModels, answerModels
            )
        }
}
