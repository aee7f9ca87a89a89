/*
 * Carries a product's id and image URL as read from JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class PigmentProductDto(
    @SerializedName("id") val id: Int,
    @SerializedName("image_url") val imageUrl: String
)
