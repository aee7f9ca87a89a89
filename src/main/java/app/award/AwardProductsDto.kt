package app.award

import com.google.gson.annotations.SerializedName

/** award/{award_id}/products: the award and its winning products of a category, by rank. */
class AwardProductsDto(
    @SerializedName("award") val award: Award? = null,
    @SerializedName("products") val products: List<AwardProductDto>? = null
) {
    class Award(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("year") val year: Int = 0,
        @SerializedName("name") val name: String? = null
    )
}
