/*
 * Parses a benefit event category's id and name from JSON and maps them one-to-one onto
 * BenefitEventCategory.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import domain.BenefitEventCategory

data class BenefitEventCategoryDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("name")
    private val name: String
) {
    fun toBenefitEventCategory(): BenefitEventCategory = BenefitEventCategory(
        id = id,
        name = name,
    )
}
