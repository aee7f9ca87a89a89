package app.mypage

import com.google.gson.annotations.SerializedName

/** Body of PATCH users/me/password. */
data class ChangePasswordRequest(
    @SerializedName("current_password") val currentPassword: String,
    @SerializedName("new_password") val newPassword: String,
)
