package usermodel

import com.google.gson.annotations.SerializedName

/** The profile fields a member changes (PATCH users/me/info); null fields stay as they are. */
data class UpdateProfileRequest(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birth_year") val birthYear: Int?,
    @SerializedName("skin_type") val skinType: String?,
)
