package ad.event.dto

import com.google.gson.annotations.SerializedName

/**
 * One line of an event's details ("details"): a title such as the recruiting period and its text.
 */
data class EventDetail(
    @SerializedName("title") private val title: String,
    @SerializedName("content") val content: String,
) {
    fun getTitle(): String = title
}

/** The winner screen reads the same detail lines. */
typealias EventInfo = EventDetail
