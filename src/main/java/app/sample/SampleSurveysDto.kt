package app.sample

import com.google.gson.annotations.SerializedName

/** The survey of a sample goods (samples/{goodsId}/surveys): its questions and the member's answers, if given. */
data class SampleSurveysDto(
    @SerializedName("questions") val questions: List<Question>? = null,
    @SerializedName("answers") val answers: SampleSurveyRequest? = null,
    @SerializedName("is_answered") val isAnswered: Boolean = false,
) {
    data class Question(
        @SerializedName("index") val index: Int = 0,
        @SerializedName("question") val question: String? = null,
        @SerializedName("options") val options: List<String>? = null,
    )
}
