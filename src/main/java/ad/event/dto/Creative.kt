/*
 * Parses a creative's JSON id into index, together with its cover image URL.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName

data class Creative(
    @SerializedName("id")
    val index: Int,
    @SerializedName("cover_image_url")
    val coverImageUrl: String,
)
