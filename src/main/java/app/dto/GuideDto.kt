/*
 * Gson-mapped guide whose text comes from the text_v2 key; the companion extension copies both
 * fields into a domain Guide.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import pigment.Guide

data class GuideDto(
    @SerializedName("text_v2")
    val text: String,
    @SerializedName("image_url")
    val imageUrl: String
) {
    companion object {
        fun GuideDto.toDomain() =
            Guide(
                text = text,
                imageUrl = imageUrl
            )
    }
}
