package app.makeuplab

import com.google.gson.annotations.SerializedName

/** One shade of a makeup product: its colour, the skin tone it is shown on and how many pigment photos show it. */
class MakeupLabShadeDto(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("skin_tone") val skinTone: SkinTone? = null,
    @SerializedName("pigment_count") val pigmentCount: Int? = null,
    @SerializedName("product") val product: MakeupLabProductDto? = null,
) {
    class SkinTone(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null,
        @SerializedName("color") val color: String? = null,
    )
}
