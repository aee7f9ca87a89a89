package dto

import com.google.gson.annotations.SerializedName

/** The member's my-page counts (users/me/my-page). */
class MyPageInfoDto(
    @SerializedName("follower_count") val followerCount: Int = 0,
    @SerializedName("following_count") val followingCount: Int = 0,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("profile_image_url") val profileImageUrl: String? = null,
    @SerializedName("scrap_count") val scrapCount: Int = 0,
    @SerializedName("like_count") val likeCount: Int = 0,
    @SerializedName("review_count") val reviewCount: Int = 0,
    @SerializedName("comment_count") val commentCount: Int = 0,
    @SerializedName("question_count") val questionCount: Int = 0,
    @SerializedName("point_amount") val pointAmount: Int = 0,
    @SerializedName("event_winning_date") val eventWinningDate: String? = null,
    @SerializedName("badge_count") val badgeCount: Int = 0,
    @SerializedName("answer_count") val answerCount: Int = 0,
    @SerializedName("is_influencer") val isInfluencer: Boolean = false,
)
