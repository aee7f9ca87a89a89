package user

import com.google.gson.annotations.SerializedName
import kr.co.dralero.valrazo.data.user.UserTroubleTypeMapper

/**
 * The signed-in user as the server sends it ("user" of a sign-in answer, users/me/info) and as the
 * session keeps it in the preferences (JSON, same field names).
 */
data class User(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("email") val email: String? = null,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("register_type") val registerType: String? = null,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("birth_year") val birthYear: Int? = null,
    @SerializedName("age") val age: Int? = null,
    @SerializedName("skin_type") val skinType: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("sensitive") val sensitiveSkin: Boolean = false,
    @SerializedName("trouble") val acneSkin: Boolean = false,
    @SerializedName("atopy") val atopySkin: Boolean = false
) {
    /** The skin troubles the review topic filter sends (skin_trouble), as UserTroubleTypeMapper's flags. */
    val skinConcern: Int get() = UserTroubleTypeMapper.fromUserTroubles(sensitiveSkin, acneSkin, atopySkin)

    /** The session keeps no skin tone. */
    val skinTone: String? get() = null

    companion object {
        fun skinTypeLabel(skinType: String?): String? = skinType?.takeIf { it.isNotEmpty() }
        fun skinConcernLabel(skinConcern: Int): String? =
            listOf(1 to "민감성", 2 to "트러블성", 4 to "아토피성").filter { (skinConcern and it.first) > 0 }
                .joinToString("·") { it.second }.takeIf { it.isNotEmpty() }
        fun skinToneLabel(skinTone: String?): String? = skinTone
    }
}
