/*
 * Reads one count for a skin tone and category pair from JSON, then flattens it into
 * PigmentImageCount, keeping only the two codes and the value.
 */
package app.dto

import pigment.PigmentImageCount
import com.google.gson.annotations.SerializedName

data class PigmentImageCountDto(
    @SerializedName("skin_tone") val skinTone: SkinToneDto,
    @SerializedName("category") val category: CategoryDto,
    @SerializedName("value") val value: Int
) {
    companion object {
        fun PigmentImageCountDto.toDomain(): PigmentImageCount =
            PigmentImageCount(skinTone.code, category.code, value)
        /**
         * Converts each element in order, so an empty list gives an empty list.
         */
        fun List<PigmentImageCountDto>.toDomainList(): List<PigmentImageCount> =
            map { it.toDomain() }
    }
}
