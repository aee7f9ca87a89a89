package common

/** The writer of a review or a pigment image. */
data class WriterDomain(
    val id: Int,
    val nickname: String,
    val userPhotoUrl: String,
    val isActive: Boolean,
)
