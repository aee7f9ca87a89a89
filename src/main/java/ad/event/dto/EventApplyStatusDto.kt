package ad.event.dto

import com.google.gson.annotations.SerializedName

/**
 * The member's application to one event (users/{user_id}/applies/events/{event_index}): the option and, as sent,
 * the delivery address (JSON text, see [ApplyEventRequest]) and the SNS account.
 */
data class EventApplyStatusDto(
    @SerializedName("isApplied") val isApplied: Boolean,
    @SerializedName("isWon") val isWon: Boolean,
    @SerializedName("optionIndex") val optionIndex: Int?,
    @SerializedName("deliveryAddress") val deliveryAddress: String?,
    @SerializedName("snsInfo") val snsInfo: SnsInfo?,
)
