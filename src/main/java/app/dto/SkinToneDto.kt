/*
 * Gson-mapped skin tone with numeric code and description, copied unchanged into a SkinToneEntity
 * by the companion extension.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import kr.co.dralero.valrazo.domain.pigment.model.SkinToneEntity

data class SkinToneDto(
    @SerializedName("code")
    val code: Int,
    @SerializedName("description")
    val description: String
) {
    companion object {
        fun SkinToneDto.toDomain() = SkinToneEntity(
            code = code,
            description = description
        )
    }
}
