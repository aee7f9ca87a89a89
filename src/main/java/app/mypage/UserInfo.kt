package app.mypage

import com.google.gson.annotations.SerializedName

/** The signed-in member's profile (users/me/info, users/me). */
data class UserInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("email") val email: String?,
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("register_type") val registerType: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("birth_year") val birthYear: Int?,
    @SerializedName("skin_type") val skinType: String?,
    @SerializedName("image_url") val imageUrl: String?,
) {
    /** The register type's value ([registerType]). */
    val type: String? get() = registerType
}
