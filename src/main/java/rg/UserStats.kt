package rg

/** What the my-page tab shows of the member: counts from users/me/stats and local flags. */
data class UserStats(
    val reviewCount: Int = 0,
    val scrapCount: Int = 0,
    val followingCount: Int = 0,
    val followerCount: Int = 0,
    val point: Int = 0,
    val couponCount: Int = 0,
    val favoriteProductCount: Int = 0,
    val favoriteBrandCount: Int = 0,
    val wishCount: Int = 0,
    val productRequestCount: Int = 0,
    /** False until the member has filled nickname and skin type; the tab then shows a reminder. */
    val isProfileCompleted: Boolean = true,
    /** A coupon arrived since the coupon box was last opened. */
    val hasNewCoupon: Boolean = false,
    /** Sent with the coupon-box tap log. */
    val couponItemId: String = "",
    /** Whether the apply-history screen opens on the winners list. */
    val eventApplyHistoryType: Boolean = false,
) {
    companion object {
        fun default() = UserStats()
    }
}
