package ad.event.dto

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: the member's new coupon and the answer to show. */
data class CouponDownloadResult(
    @SerializedName("user_coupon_id")
    val userCouponId: Int,
    val message: String?,
)
