package pigment

/** The text review of a pigment image. */
data class PigmentTextReview(
    val rating: Int,
    val goodText: String,
    val badText: String,
)
