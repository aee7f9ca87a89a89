/*
 * Holds the user_coupon_id from a JSON response as a string.
 */
package app.reward

import com.google.gson.annotations.SerializedName

data class CouponDownloadResponse(
    @SerializedName("user_coupon_id")
    val userCouponId: String
)
