package app.pigment

import com.google.gson.annotations.SerializedName

/** makeup/giveaway-records: the member's entry to the makeup giveaway of the event [eventId]. */
class GiveawayRecordRequest(
    @SerializedName("event_id") val eventId: Int
)
