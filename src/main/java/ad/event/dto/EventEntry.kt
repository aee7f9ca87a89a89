package ad.event.dto

import com.google.gson.annotations.SerializedName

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
)
