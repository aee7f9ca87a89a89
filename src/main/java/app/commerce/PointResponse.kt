package app.commerce

import com.google.gson.annotations.SerializedName

/** The answer to a point event's request (users/{user_id}/point): whether points were given, the server's message. */
class PointResponse(
    @SerializedName("success") val success: Boolean? = null,
    @SerializedName("message") val message: String? = null,
)
