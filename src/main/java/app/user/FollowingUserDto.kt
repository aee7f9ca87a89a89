package app.user

import com.google.gson.annotations.SerializedName

/** A member the signed-in member follows (users/me/follow/users). */
class FollowingUserDto(
    val id: Int = 0,
    val nickname: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    val gender: String? = null,
    val age: Int? = null,
    @SerializedName("skin_type")
    val skinType: String? = null,
)
