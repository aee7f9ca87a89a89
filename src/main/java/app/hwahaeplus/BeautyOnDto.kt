package app.hwahaeplus

import com.google.gson.annotations.SerializedName

/** One of the signed-in user's scrapped ValraZo+ contents (users/me/scrap/beautyon). */
class BeautyOnDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
)
