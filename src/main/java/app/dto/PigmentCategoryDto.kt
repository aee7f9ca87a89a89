/*
 * Reads a pigment category with an optional guide and chip from JSON, and offers two conversions:
 * a full PigmentCategory and a smaller PigmentCategorySummary.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import kr.co.dralero.valrazo.domain.pigment.model.PigmentCategory
import pigment.similar.PigmentCategorySummary

data class PigmentCategoryDto(
    @SerializedName("code") val code: Int,
    @SerializedName("description") val description: String,
    @SerializedName("guide") val guide: GuideDto?,
    @SerializedName("chip") val chip: ChipDto?,
) {
    companion object {
        /**
         * The with block puts GuideDto's companion in scope for the guide conversion; a missing
         * guide or chip passes null for that argument.
         */
        fun PigmentCategoryDto.toPigmentCategory(): PigmentCategory =
            PigmentCategory(
                code,
                description,
                with(GuideDto.Companion) { guide?.toDomain() },
                chip?.isDefault
            )
        /**
         * Unlike toPigmentCategory, this turns a missing chip into false, so the summary always
         * gets a definite default flag.
         */
        fun PigmentCategoryDto.toSummary(): PigmentCategorySummary =
            PigmentCategorySummary(
                code,
                description,
                chip?.isDefault ?: false
            )
    }
}
