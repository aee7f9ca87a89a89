package ad.event.dto

import com.google.gson.annotations.SerializedName

/** A row of an event list: an event ("EVENT") or an ad ("AD"). */
data class EventItemWrapper(
    @SerializedName("type") val type: String?,
    @SerializedName("event") val event: EventEntry?,
    @SerializedName("adInfo") val adInfo: AdInfoDto?,
)
