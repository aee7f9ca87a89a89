package dto

import com.google.gson.annotations.SerializedName

/** The member's commerce counts for the my-page header (users/me/my-page). */
class CommerceMyPageDto(
    @SerializedName("order_count") val orderCount: Int = 0,
    @SerializedName("coupon_count") val couponCount: Int = 0,
    @SerializedName("cart_count") val cartCount: Int = 0,
    @SerializedName("wish_count") val wishCount: Int = 0,
)
