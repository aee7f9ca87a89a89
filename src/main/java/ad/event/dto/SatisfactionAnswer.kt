/*
 * Pairs a satisfaction point with its display label. getPointLabel has labels for points 1 to 6
 * and -1 (not applicable), and throws IllegalStateException for any other point.
 */
package ad.event.dto

/**
 * 만족도(문항 타입이 SATISFACTION_*)에 대한 응답
 */
data class SatisfactionAnswer(
    val point: Int,
    val content: String,
): SurveyAnswer() {
    companion object {
        fun getPointLabel(point: Int): String = when(point) {
            6 -> "매우 불만족"
            5 -> "대체로 불만족"
            4 -> "약간 불만족"
            3 -> "약간 만족"
            2 -> "대체로 만족"
            1 -> "매우 만족"
            -1 -> "해당 사항 없음"
            else -> throw IllegalStateException("")
        }
    }
}
