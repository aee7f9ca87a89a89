package app.auth

import com.google.gson.annotations.SerializedName
import user.User

/** The answer to a sign-in: SUCCESS with the session token and the user, or NEEDS_SIGN_UP. */
data class SignInResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("register_type") val registerType: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("user") val user: User?,
    /** The provider's user id of a NEEDS_SIGN_UP answer (echoed from the request). */
    @SerializedName("third_party_user_id") val thirdPartyUserId: String? = null
)
