/*
 * Mirrors the JSON for a product and its effect feelings: basic product data, a nested goods
 * object, per-effect scores and evidence percentages. Each nested class stands for one nested JSON
 * object. EffectFeelingProductMapper turns the whole tree into the domain EffectFeelingProduct one
 * class at a time.
 */
package app.product

import com.google.gson.annotations.SerializedName
import goods.OrderableGoodsStat

data class EffectFeelingProductDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("brand_name")
    val brandName: String,
    @SerializedName("avg_ratings")
    val reviewAvg: Float,
    @SerializedName("review_count")
    val reviewCount: Int,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("capacity")
    val capacity: String?,
    @SerializedName("goods")
    val goods: GoodsDto,
    @SerializedName("filtered_product_effect")
    val filteredEffectFeeling: String,
    @SerializedName("product_effect_scores")
    val effectFeelingScores: List<EffectFeelingScoreDto>,
    @SerializedName("product_effect_evidences")
    val effectFeelingEvidences: List<EffectFeelingEvidenceDto>,
) {
    /**
     * Either part of the goods object may be absent, so both fields are nullable, and the mapper
     * keeps a null part null.
     */
    data class GoodsDto(
        @SerializedName("representative_goods")
        val representativeGoods: RepresentativeGoodsDto?,
        @SerializedName("orderable_goods_stat")
        val orderableGoodsStat: OrderableGoodsStat?,
    )

    /**
     * The JSON discount_price is read into price, and the mapper passes it on as discountPrice.
     */
    data class RepresentativeGoodsDto(
        @SerializedName("discount_rate")
        val discountRate: Int,
        @SerializedName("discount_price")
        val price: Int,
        @SerializedName("capacity")
        val capacity: String?,
    )

    /**
     * One entry per effect name, with an integer score.
     */
    data class EffectFeelingScoreDto(
        @SerializedName("score")
        val score: Int,
        @SerializedName("product_effect_name")
        val name: String,
    )

    /**
     * One entry per effect name, with its percentage as a Float.
     */
    data class EffectFeelingEvidenceDto(
        @SerializedName("percentage")
        val percentage: Float,
        @SerializedName("product_effect_name")
        val name: String,
    )
}
