package app.award

import com.google.gson.annotations.SerializedName

/** An award of awards/years: its year and name. */
class AwardYearDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("year") val year: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("is_legacy") val isLegacy: Boolean = false
)
