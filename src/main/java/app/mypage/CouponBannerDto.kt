package app.mypage

import com.google.gson.annotations.SerializedName

/** Body the app reads through app/api: the coupon tab's banner. */
class CouponBannerDto(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("image_url")
    val imageUrl: String = "",
    @SerializedName("landing_url")
    val deepLink: String = "",
)
