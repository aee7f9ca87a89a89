package model

/** What the my-page header shows: the member's counts and the commerce counts. */
data class MyPageSummary(
    val followerCount: Int,
    val followingCount: Int,
    val nickname: String?,
    val profileImageUrl: String?,
    val scrapCount: Int,
    val likeCount: Int,
    val reviewCount: Int,
    val commentCount: Int,
    val questionCount: Int,
    val pointAmount: Int,
    val hasNewEventWinning: Boolean,
    val badgeCount: Int,
    val answerCount: Int,
    val isInfluencer: Boolean,
    val orderCount: Int,
    val couponCount: Int,
    val cartCount: Int,
    val hasNewCoupon: Boolean,
    val wishCount: Int,
)
