package app.makeuplab

import com.google.gson.annotations.SerializedName

/** A makeup product as the makeup lab lists it; a similar-colour product also carries its closest shade. */
class MakeupLabProductDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("brand") val brand: Brand? = null,
    @SerializedName("shade_name") val shadeName: String? = null,
    @SerializedName("color") val color: String? = null,
) {
    class Brand(@SerializedName("name") val name: String? = null)
}
