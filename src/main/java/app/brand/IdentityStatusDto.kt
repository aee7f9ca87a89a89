package app.brand

import com.google.gson.annotations.SerializedName

/** The signed-in member's identity check (users/me/identity/status): verified or not. */
data class IdentityStatusDto(
    @SerializedName("is_verified") val isVerified: Boolean,
)
