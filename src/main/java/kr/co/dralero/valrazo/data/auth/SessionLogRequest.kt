package kr.co.dralero.valrazo.data.auth

import com.google.gson.annotations.SerializedName

/** Body of the app-session log: the device, the session, what was done and the app version. */
data class SessionLogRequest(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("action") val action: String?,
    @SerializedName("app_version") val appVersion: String,
)
