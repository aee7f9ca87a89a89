package app.makeup

import app.dto.PigmentReviewDto
import app.pigment.FeaturedProductDto
import com.google.gson.annotations.SerializedName

/** One of the member's pigment uploads (makeup/pigment-image-review-requests/me): its photo and its product. */
data class PigmentReviewRequestDto(
    @SerializedName("id") val id: Int,
    @SerializedName("image") val image: PigmentReviewDto,
    @SerializedName("product") val product: FeaturedProductDto,
)
