package ad.event.dto

import com.google.gson.annotations.SerializedName

/** A category of the event list (events/categories): its index, name and number of events. */
data class EventCategoryDto(
    @SerializedName("categoryIndex") val categoryIndex: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("count") val count: Int,
)
