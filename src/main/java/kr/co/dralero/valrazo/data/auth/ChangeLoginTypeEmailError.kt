package kr.co.dralero.valrazo.data.auth

import com.google.gson.annotations.SerializedName

/**
 * Why auth/send-change-login-type-email refused the address (the "data" of its error answer):
 * INVALID_FORMAT (400) or ALREADY_REGISTERED (409, with the sign-in type that holds it).
 */
data class ChangeLoginTypeEmailError(
    @SerializedName("reason") val reason: String?,
    @SerializedName("register_type") val registerType: String?,
)
