/*
 * Holds a maximum-benefit payload parsed by Gson, where product_price fills price and coupon_list
 * fills coupons.
 */
package app.dto

import com.google.gson.annotations.SerializedName

data class GoodsMaximumBenefitDto(
    @SerializedName(value = "product_price")
    val price: Int,
    @SerializedName(value = "coupon_list")
    val coupons: List<TabPosition>,
    @SerializedName(value = "point")
    val point: ProductViewModel
)
