package app.mypage

import com.google.gson.annotations.SerializedName

/** The signed-in member's counts (users/me/stats). */
data class UserStatsDto(
    @SerializedName("review_count") val reviewCount: Int = 0,
    @SerializedName("scrap_count") val scrapCount: Int = 0,
    @SerializedName("following_count") val followingCount: Int = 0,
    @SerializedName("follower_count") val followerCount: Int = 0,
    @SerializedName("point") val point: Int = 0,
    @SerializedName("coupon_count") val couponCount: Int = 0,
    @SerializedName("favorite_product_count") val favoriteProductCount: Int = 0,
    @SerializedName("favorite_brand_count") val favoriteBrandCount: Int = 0,
    @SerializedName("wish_count") val wishCount: Int = 0,
    @SerializedName("product_request_count") val productRequestCount: Int = 0,
)
