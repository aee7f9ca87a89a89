package profile

import com.google.gson.annotations.SerializedName

/** The profile kept on this device for the signed-in member. */
data class Profile(
    @SerializedName("nickname") val nickname: String?,
    @SerializedName("image_url") val imageUrl: String?,
)
