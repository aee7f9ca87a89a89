package ad.event.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson gives null for an unrecognised type string, and the DTOs map that null to NOT_SUPPORTED.
 */
enum class QuestionType {
    @SerializedName(value = "subjective")
    SUBJECTIVE,
    @SerializedName(value = "satisfaction_six_grade")
    SATISFACTION_SIX_GRADE,

    // 질문 타입이 없을 때 대신 쓰는 값
    NOT_SUPPORTED
}
