/*
 * Parses a recommended benefit, with an optional nested brand, from JSON and converts it to
 * RecommendBenefitEntity. The nested Brand converts itself through toBrand.
 */
package ad.event.dto

import com.google.gson.annotations.SerializedName
import domain.RecommendBenefitEntity

data class RecommendationBenefitDto(
    @SerializedName("id")
    private val id: Int,
    @SerializedName("image_url")
    private val imageUrl: String,
    @SerializedName("brand")
    private val brand: Brand?,
    @SerializedName("title")
    private val title: String,
    @SerializedName("sub_title")
    private val subTitle: String,
    @SerializedName("deep_link")
    private val deepLink: String,
) {
    /**
     * The safe call turns a missing or null brand into a null brand on the entity instead of an
     * error. Every other field is copied unchanged.
     */
    fun toRecommendationBenefit(): RecommendBenefitEntity = RecommendBenefitEntity(
        id = id,
        imageUrl = imageUrl,
        brand = brand?.toBrand(),
        title = title,
        subTitle = subTitle,
        deepLink = deepLink,
    )

    /**
     * Carries only a brand's id and image URL, which it maps onto RecommendBenefitEntity.Brand.
     */
    data class Brand(
        @SerializedName("id")
        private val id: Int,
        @SerializedName("image_url")
        private val imageUrl: String,
    ) {
        fun toBrand(): RecommendBenefitEntity.Brand = RecommendBenefitEntity.Brand(
            id = id,
            imageUrl = imageUrl,
        )
    }
}
