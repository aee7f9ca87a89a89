/*
 * Reads one pigment review from JSON, including its writer, category, skin tones, text review, A/B
 * tests and badge. It then maps the review into PigmentReview, handing each nested object to its
 * own companion's conversion.
 */
package app.dto

import pigment.PigmentReview
import com.google.gson.annotations.SerializedName

data class PigmentReviewDto(
    @SerializedName("id") val id: Int,
    @SerializedName("product_id") val productId: Int,
    @SerializedName("url") val url: String,
    @SerializedName("user") val writer: WriterDto?,
    @SerializedName("category") val category: PigmentCategoryDto,
    @SerializedName("skin_tone") val skinTone: SkinToneDto,
    @SerializedName("pigment_image_review_request") val pigmentTextReview: PigmentTextReviewDto,
    @SerializedName("child_skin_tone") val childSkinTone: SkinToneDto,
    @SerializedName("ab_tests") val abTests: List<ABTestDto>?,
    @SerializedName("is_default_view") val isDefaultView: Boolean,
    @SerializedName("badge") val badge: BadgeDto?
) {
    companion object {
        /**
         * Each with block brings a nested class's companion into scope so its conversion can be
         * called. The category is cut down to a summary. A null writer or abTests list stays null,
         * and a missing badge gives false.
         */
        fun PigmentReviewDto.toDomain(): PigmentReview =
            PigmentReview(
                id = id,
                productId = productId,
                url = url,
                writer = with(WriterDto.Companion) { writer?.toDomain() },
                category = with(PigmentCategoryDto.Companion) { category.toSummary() },
                skinTone = with(SkinToneDto.Companion) { skinTone.toDomain() },
                pigmentTextReview = with(PigmentTextReviewDto.Companion) { pigmentTextReview.toDomain() },
                childSkinTone = with(SkinToneDto.Companion) { childSkinTone.toDomain() },
                abTests = with(ABTestDto.Companion) { abTests?.toDomainList() },
                isDefaultView = isDefaultView,
                badge = badge?.isBest ?: false
            )

        fun List<PigmentReviewDto>.toDomainList(): List<PigmentReview> =
            map { it.toDomain() }
    }
}
