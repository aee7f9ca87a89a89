package ad.event.dto

import com.google.gson.annotations.SerializedName

/** Answer of adding or removing an event wish. */
data class WishResult(
    @SerializedName("success") val success: Boolean,
    @SerializedName("isWished") val isWished: Boolean,
    @SerializedName("eventIndex") val eventIndex: Int,
    @SerializedName("wishCount") val wishCount: Int,
)
