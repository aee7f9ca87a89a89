package kr.co.dralero.valrazo.domain.pigment.model

/** The product a pigment review belongs to, as the review screens pass it on. */
data class PigmentReviewProductEntity(
    val productId: Int,
    val productName: String,
    val brandName: String,
    val productImageUrl: String,
)
