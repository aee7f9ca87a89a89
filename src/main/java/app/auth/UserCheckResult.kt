package app.auth

import com.google.gson.annotations.SerializedName

/** Answer of users/nickname_check: whether the nickname is free. */
data class UserCheckResult(
    @SerializedName("is_available") val isAvailable: Boolean,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("message") val message: String?,
)
