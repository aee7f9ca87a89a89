/*
 * Maps the serialized ad and creative ids unchanged into CategoryData.AdInfo.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import domain.CategoryData

data class AdInfoDto(
    @SerializedName("ad_id") val adId: Int,
    @SerializedName("creative_id") val creativeId: Int
) {
    fun toAdInfo(): CategoryData.AdInfo {
        return CategoryData.AdInfo(adId, creativeId)
    }
}
