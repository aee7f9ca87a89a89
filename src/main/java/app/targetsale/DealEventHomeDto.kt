package app.targetsale

import com.google.gson.annotations.SerializedName

/** The running deal event of the home tab (deal-events/home): its title and end. */
data class DealEventHomeDto(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_title") val subTitle: String? = null,
    @SerializedName("end_datetime") val endDatetime: String? = null,
)
