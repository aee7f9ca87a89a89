package kr.co.dralero.valrazo.data.auth

import com.google.gson.annotations.SerializedName

/** Answer of auth/send-change-login-type-email when the mail went out. */
data class ChangeLoginTypeEmailResult(
    @SerializedName("email") val email: String?,
    @SerializedName("is_sent") val isSent: Boolean,
)
