/*
 * Reads a daily intake range's optional min and max from JSON and maps it to DailyIntakeRange.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import productdetail.DailyIntakeRange

data class DailyIntakeRangeDto(
    @SerializedName("min") val min: Double?,
    @SerializedName("max") val max: Double?,
) {
    /**
     * Passes both bounds through unchanged, so a missing bound stays null.
     */
    fun toDomain(): DailyIntakeRange = DailyIntakeRange(
        min = min,
        max = max,
    )
}
