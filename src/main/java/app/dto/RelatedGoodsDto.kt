/*
 * Holds one related-goods entry as Gson parses it from JSON.
 */
package app.dto

import com.google.gson.annotations.SerializedName

import common.StampDto

/**
 * Price keys follow GoodsDto naming: original_price fills consumerPrice and discount_price fills
 * price. Likewise primal_badges fills primaryBadges and sale_goods_type fills goodsTypeDto.
 * isSoldout, discountRate, stamp and goodsTypeDto may be null when the payload leaves them out.
 */
data class RelatedGoodsDto(
    @SerializedName(value = "id")
    val id: Int,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "image_url")
    val imageUrl: String,
    @SerializedName(value = "discount_rate")
    val discountRate: Int?,
    @SerializedName(value = "original_price")
    val consumerPrice: Int,
    @SerializedName(value = "discount_price")
    val price: Int,
    @SerializedName(value = "is_soldout")
    val isSoldout: Boolean?,
    @SerializedName(value = "primal_badges")
    val primaryBadges: List<String>,
    @SerializedName(value = "secondary_badges")
    val secondaryBadges: List<String>,
    @SerializedName(value = "stamp")
    val stamp: StampDto?,
    @SerializedName(value = "sale_goods_type")
    val goodsTypeDto: ProductKind?
)
