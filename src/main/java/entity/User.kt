package entity

/** The signed-in member as this device keeps it. */
data class User(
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
