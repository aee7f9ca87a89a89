package app.user

import com.google.gson.annotations.SerializedName

/** Body of PATCH users/me/info/photos: the uploaded image's address. */
data class ProfilePhotoUpdateRequest(
    @SerializedName("image_url") val imageUrl: String?,
)
