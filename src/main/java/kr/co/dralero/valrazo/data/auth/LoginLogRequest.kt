package kr.co.dralero.valrazo.data.auth

import com.google.gson.annotations.SerializedName

/** Body of auth/login-log: how the user signed in. */
data class LoginLogRequest(
    @SerializedName("register_type") val registerType: String,
)
