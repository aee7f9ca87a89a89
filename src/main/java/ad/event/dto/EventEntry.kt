package ad.event.dto

import com.google.gson.annotations.SerializedName
import model.EventOption
import model.SnsType

/** One event (events, events/{event_index}; the server's legacy camelCase form). */
data class EventEntry(
    @SerializedName("eventIndex") val eventIndex: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("imageUrl") val imageUrl: String?,
    @SerializedName("brandName") val brandName: String?,
    @SerializedName("productId") val productId: Int?,
    @SerializedName("listType") val listType: Int,
    @SerializedName("categoryIndex") val categoryIndex: Int,
    @SerializedName("startDate") val startDate: String?,
    @SerializedName("endDate") val endDate: String?,
    @SerializedName("announceDate") val announceDate: String?,
    @SerializedName("winnerCount") val winnerCount: Int,
    @SerializedName("applyCount") val applyCount: Int,
    @SerializedName("viewCount") val viewCount: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("isEnd") val isEnd: Boolean,
    @SerializedName("isWished") val isWished: Boolean,
    @SerializedName("wishCount") val wishCount: Int,
    @SerializedName("isApplied") val isApplied: Boolean,
    @SerializedName("isWon") val isWon: Boolean,
    @SerializedName("commentCount") val commentCount: Int,
    @SerializedName("options") val options: List<EventOption> = emptyList(),
    @SerializedName("snsType") val snsType: SnsType? = null,
    @SerializedName("contentName") val contentName: String? = null,
    @SerializedName("isCancellable") val cancellable: Boolean = false,
) {
    /** Whether the member's application can still be cancelled (the server decides; [now] is not needed for that). */
    fun isCancellable(now: Long): Boolean = cancellable

    fun name(): String? = title

    /** This event as a row of the event lists. */
    fun item(): EventItemWrapper = EventItemWrapper("EVENT", this, null)

    /** Where the member stands with this event: won (announced), applied, ended, or open. */
    fun status(): EventStatus = when {
        isWon -> EventStatus.ANNOUNCED
        isApplied -> EventStatus.APPLIED
        isEnd -> EventStatus.CLOSED
        else -> EventStatus.OPEN
    }

    /** The link that opens this event's page. */
    fun shareUrl(): String = "valrazo://valrazo_event_content?id=$eventIndex"

    /** Whether the member with [id] wished this event (the server answers for the member asking). */
    fun isLiked(id: Long): Boolean = isWished
}
