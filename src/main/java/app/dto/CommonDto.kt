/*
 * Reads the average rating, review count, an optional popular product and optional rankings from
 * JSON, then maps them into CommonDomain.
 */
package app.dto

import com.google.gson.annotations.SerializedName
import productdto.PopularProductDto
import productdetail.CommonDomain

data class CommonDto(
    @SerializedName("avg_ratings") val averageRating: Double,
    @SerializedName("review_count") val reviewCount: Int,
    @SerializedName("popular_product")
    val popularProduct: PopularProductDto?,
    @SerializedName("rankings")
    val rankings: List<SearchResultTab>?,
) {
    companion object {
        /**
         * A missing popular product stays null, but missing rankings become an empty list, so
         * CommonDomain never receives null rankings.
         */
        fun CommonDto.toDomain(): CommonDomain =
            CommonDomain(
                averageRating = averageRating,
                reviewCount = reviewCount,
                popularProduct = popularProduct?.toDomain(),
                rankings = rankings?.map { it.toDomain() } ?: emptyList()
            )
    }
}
