package app.dto

import com.google.gson.annotations.SerializedName

/** A pigment image that matched the selected colour. */
data class MatchedImageDto(
    @SerializedName("url")
    val url: String,
)
