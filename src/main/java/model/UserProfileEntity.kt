package model

/** The member's profile to keep on this device. */
data class UserProfileEntity(
    val nickname: String,
    val loginId: String?,
    val gender: String?,
    val birthYear: Int?,
    val skinType: String?,
    val skinConcerns: List<String>?,
    val email: String?,
    val phone: String?,
    val profileImageUrl: String?,
    val isVerified: Boolean,
)
