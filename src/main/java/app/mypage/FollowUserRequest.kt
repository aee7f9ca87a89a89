package app.mypage

import com.google.gson.annotations.SerializedName

/** The member to follow (users/me/follow/users). */
class FollowUserRequest(
    @SerializedName("followee_id")
    val followeeId: Int = 0,
)
