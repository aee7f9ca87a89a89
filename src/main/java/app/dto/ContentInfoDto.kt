/*
 * Reads content capacity, intake unit and daily intake values from JSON, then converts them into
 * ContentInfoDomain.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import productdetail.ContentInfoDomain

data class ContentInfoDto(
    @SerializedName("content_capacity") val contentCapacity: Double?,
    @SerializedName("intake_unit") val intakeUnit: String,
    @SerializedName("daily_intake_range") val dailyIntakeRange: DailyIntakeRangeDto?,
    @SerializedName("daily_recommend_intake") val dailyRecommendIntake: Double?,
) {
    /**
     * Only the intake range needs its own conversion, and a null range stays null; the unit and
     * numbers pass through unchanged.
     */
    fun toDomain(): ContentInfoDomain {
        return ContentInfoDomain(
            contentCapacity = contentCapacity,
            intakeUnit = intakeUnit,
            dailyIntakeRange = dailyIntakeRange?.toDomain(),
            dailyRecommendIntake = dailyRecommendIntake
        )
    }
}
