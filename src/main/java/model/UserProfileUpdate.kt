package model

/** The profile fields that replace the kept member's. */
data class UserProfileUpdate(
    val gender: String?,
    val birthYear: Int?,
    val skinType: String?,
    val skinConcerns: List<String>?,
    val email: String?,
    val phone: String?,
    val profileImageUrl: String?,
    val isVerified: Boolean,
)
