package ad.event.dto

import com.google.gson.annotations.SerializedName

/** A row of an event list: an event ("EVENT") or an ad ("AD"). */
data class EventItemWrapper(
    @SerializedName("type") val type: String?,
    @SerializedName("event") val event: EventEntry?,
    @SerializedName("adInfo") val adInfo: AdInfoDto?,
) {
    /** The event's index (the ad's id for an ad row). */
    val id: Int get() = event?.eventIndex ?: adInfo?.adId ?: 0

    /** A shopping (deal) event row, opened on the deal event page. */
    val isShoppingEvent: Boolean get() = type == "SHOPPING"

    /** The event's status as an event screen last reported it (changed in place, not sent by the server). */
    var status: EventStatus? = null

    fun getStartDatetime(): String = event?.startDate.orEmpty()

    fun getEndDatetime(): String = event?.endDate.orEmpty()
}
