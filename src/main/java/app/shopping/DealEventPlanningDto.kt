package app.shopping

import com.google.gson.annotations.SerializedName

/** One deal planning (기획전) of the benefit tab's promotion list. */
class DealEventPlanningDto(
    @SerializedName("id")
    val promotionId: Int = 0,
    @SerializedName("title")
    val title: String = "",
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("end_datetime")
    val endDate: String = "",
)
