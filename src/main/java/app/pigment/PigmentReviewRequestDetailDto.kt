package app.pigment

import app.dto.PigmentReviewDto
import com.google.gson.annotations.SerializedName

/** One pigment review request with its image. */
data class PigmentReviewRequestDetailDto(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: PigmentReviewDto,
)
