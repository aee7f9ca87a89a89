package model

/** A member the signed-in member follows, or who follows them. */
data class FollowUser(
    val id: Int,
    val nickname: String?,
    val imageUrl: String?,
    val gender: String?,
    val age: Int?,
    val skinType: String?,
)
