package app.user

import com.google.gson.annotations.SerializedName

/** Answer of PATCH users/me/info/photos. */
data class ProfilePhotoResponse(
    @SerializedName("image_url") val imageUrl: String?,
)
