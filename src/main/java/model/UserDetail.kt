package model

/** Another member's profile as the profile screen shows it. */
data class UserDetail(
    val active: Boolean,
    val gender: String,
    val userPhotoToken: Int,
    val nickName: String,
    val age: String,
    val skinType: String,
    val sensitive: Boolean,
    val atopy: Boolean,
    val trouble: Boolean,
    val isAdminId: Boolean,
    val isFollowed: Boolean,
    val imageUrl: String?,
    val isReviewPublic: Boolean?,
)
