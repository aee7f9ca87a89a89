package kr.co.dralero.valrazo.data.auth

import com.google.gson.annotations.SerializedName

/** Body of auth/send-change-login-type-email: the address the sign-in type moves to. */
data class ChangeLoginTypeEmailRequest(
    @SerializedName("email") val email: String,
)
