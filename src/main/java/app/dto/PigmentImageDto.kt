/*
 * Carries an image's id and URL as read from JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class PigmentImageDto(
    @SerializedName("id") val id: Int,
    @SerializedName("url") val url: String,
)
