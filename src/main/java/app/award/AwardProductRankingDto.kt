package app.award

import com.google.gson.annotations.SerializedName

/** An award a product won (products/awards): the award, its year, the award's name for the product, its rank and category. */
data class AwardProductRankingDto(
    @SerializedName("award_id") val awardId: Int,
    @SerializedName("year") val year: Int?,
    @SerializedName("award_name") val awardName: String?,
    @SerializedName("product_id") val productId: Int?,
    @SerializedName("rank") val rank: Int?,
    @SerializedName("category_code") val categoryCode: String?,
    @SerializedName("is_goods") val isGoods: Boolean? = null,
)
