/*
 * Builds the JSON body for submitting survey answers. buildRequest walks the answers in order,
 * turns each into an Answer holding either trimmed text or a point score, and pairs it with the
 * question at the same position to copy that question's index and type.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName

data class AdEventAnswerRequest(
    @SerializedName("answers") val answers: List<AnswerRequest>
) {
    data class AnswerRequest(
        @SerializedName("index") val index: Int,
        @SerializedName("type") val type: QuestionType,
        @SerializedName("answer") val answer: Answer,
    )

    data class Answer(
        @SerializedName("content") val content: String? = null,
        @SerializedName("point") val point: Int? = null
    )


    companion object {
        fun buildRequest(
            questions: List<SurveyQuestion>,
            answers: List<SurveyAnswer>
        ): AdEventAnswerRequest {
            // Answers and questions are matched by list position, so questions must be at least as
            // long as answers or questions[i] throws. Any answer other than TextAnswer or
            // SatisfactionAnswer throws IllegalStateException.
            val data: List<AnswerRequest> = answers.mapIndexed { i, it ->
                val answer = when (it) {
                    is TextAnswer -> Answer(
                        content = it.content.trim()
                    )
                    is SatisfactionAnswer -> Answer(
                        point = it.point
                    )
                    else -> throw IllegalStateException("not supported answer")
                }

                AnswerRequest(
                    index = questions[i].index,
                    type = questions[i].type,
                    answer = answer
                )
            }

            return AdEventAnswerRequest(
                answers = data
            )

        }
    }


}
