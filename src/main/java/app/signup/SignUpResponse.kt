package app.signup

import com.google.gson.annotations.SerializedName
import user.User

/** Answer of POST auth/signup: the new member, already signed in. */
data class SignUpResponse(
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("user") val user: User?,
)
