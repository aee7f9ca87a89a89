package ad.event.dto

import com.google.gson.annotations.SerializedName

/** The winners of an event and whether the signed-in member applied or won (events/{event_index}/winners). */
data class EventParticipation(
    @SerializedName("eventIndex") val eventIndex: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("announceDate") val announceDate: String?,
    @SerializedName("isWinner") val isWinner: Boolean,
    @SerializedName("isApplied") val isApplied: Boolean,
    @SerializedName("winners") val winners: List<Winner>?,
    @SerializedName("winnerCount") val winnerCount: Int,
) {
    data class Winner(
        @SerializedName("userId") val userId: Int,
        @SerializedName("nickName") val nickName: String?,
    )
}
