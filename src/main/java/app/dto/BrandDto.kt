/*
 * Reads a brand's id, names and optional image URL from JSON and builds a BrandEntity.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import brand.BrandEntity

data class BrandDto(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("full_name") val fullName: String,
    @SerializedName("image_url") val imageUrl: String?
) {
    companion object {
        /**
         * The third constructor argument is always null because no field here supplies it.
         */
        fun BrandDto.toDomain(): BrandEntity =
            BrandEntity(id, name, null, fullName, imageUrl)
    }
}
