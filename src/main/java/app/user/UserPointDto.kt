package app.user

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: the member's point balance. */
class UserPointDto(
    @SerializedName("point")
    val point: Int = 0,
)
