package model

import com.google.gson.annotations.SerializedName

/** One option of an event that the applicant picks (events/{event_index} "options"). */
data class EventOption(
    @SerializedName("optionIndex") val id: Int,
    @SerializedName("name") val name: String?,
)
