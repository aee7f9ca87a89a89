package app.dto

import pigment.PigmentImageCount
import com.google.gson.annotations.SerializedName

data class PigmentImageSummaryDto(
    @SerializedName("counts") val counts: List<PigmentImageCountDto>
) {
    companion object {
        /**
         * Returns just the counts; with() brings the companion's list extension into scope.
         */
        fun PigmentImageSummaryDto.toDomain(): List<PigmentImageCount> =
            with(PigmentImageCountDto.Companion) { counts.toDomainList() }
    }
}
