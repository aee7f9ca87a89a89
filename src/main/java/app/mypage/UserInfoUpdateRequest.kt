package app.mypage

import com.google.gson.annotations.SerializedName

/** Body of PATCH users/me/info; null fields are left as they are. */
data class UserInfoUpdateRequest(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birth_year") val birthYear: Int?,
    @SerializedName("skin_type") val skinType: String?,
)
