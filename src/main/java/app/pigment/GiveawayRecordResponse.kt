package app.pigment

import com.google.gson.annotations.SerializedName

/** The entry; [isRecorded] is false when the member had entered the event already. */
class GiveawayRecordResponse(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("is_recorded") val isRecorded: Boolean = false
)
