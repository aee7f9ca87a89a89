package pigment

/** Number of pigment images for a skin tone and category. */
data class PigmentImageCount(
    val skinToneCode: Int,
    val categoryCode: Int,
    val value: Int,
)
