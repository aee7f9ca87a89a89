package usermodel

import com.google.gson.annotations.SerializedName

/** The profile a new member fills in after signing up (PATCH users/me/info). */
data class RegisterUserRequest(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birth_year") val birthYear: Int?,
    @SerializedName("skin_type") val skinType: String?,
)
