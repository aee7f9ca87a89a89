package app.sample

import com.google.gson.annotations.SerializedName

/** The member's answers to a sample goods' survey: one chosen option per question. */
data class SampleSurveyRequest(
    @SerializedName("answers") val answers: List<Answer>? = null,
) {
    data class Answer(
        @SerializedName("index") val index: Int = 0,
        @SerializedName("answer") val answer: String? = null,
    )
}
