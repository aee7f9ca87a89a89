package app.user

import com.google.gson.annotations.SerializedName

/** Body of auth/leave: why the member leaves. */
data class LeaveAccountRequest(
    @SerializedName("reason") val reason: String,
)
