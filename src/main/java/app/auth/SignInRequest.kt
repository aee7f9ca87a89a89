package app.auth

import com.google.gson.annotations.SerializedName

/** Request body of a sign-in, by e-mail and password or by a provider's user id. */
data class SignInRequest(
    @SerializedName("email") val email: String,
    @SerializedName("password") val password: String?,
    @SerializedName("register_type") val registerType: String,
    @SerializedName("third_party_user_id") val thirdPartyUserId: String?
)
