package app.auth

import com.google.gson.annotations.SerializedName

/** Body of users/nickname_check. */
data class NicknameCheckRequest(
    @SerializedName("nickname") val nickname: String?,
)
