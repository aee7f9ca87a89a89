package app.pigment

import app.dto.GuideDto
import com.google.gson.annotations.SerializedName

/** A skin tone of the pigment-review guide, with its guide text and image. */
data class SkinToneGuideResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("description") val description: String,
    @SerializedName("guide") val guide: GuideDto,
)
