package app.dto

import com.google.gson.annotations.SerializedName
import pigment.PigmentTextReview

/** The text review written with a pigment image: rating and good/bad texts. */
data class PigmentTextReviewDto(
    @SerializedName("rating") val rating: Int,
    @SerializedName("good_text") val goodText: String?,
    @SerializedName("bad_text") val badText: String?,
) {
    companion object {
        fun PigmentTextReviewDto.toDomain(): PigmentTextReview = PigmentTextReview(
            rating = rating,
            goodText = goodText.orEmpty(),
            badText = badText.orEmpty(),
        )
    }
}
