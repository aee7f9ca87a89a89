package ad.event.dto

import com.google.gson.annotations.SerializedName

/**
 * SNS account given when applying for an event (the Instagram id).
 */
data class SnsInfo(
    @SerializedName("id")
    private val id: String,
) {
    fun getId(): String = id
}
