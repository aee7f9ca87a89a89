package ad.event.dto

import com.google.gson.annotations.SerializedName

/** The event to wish (users/{user_id}/wishes/events). */
class WishRequest(@SerializedName("eventIndex") val eventIndex: Int)
