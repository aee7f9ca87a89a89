package yf

/** The answer to a written or modified review. */
data class ReviewWriteResponse(
    val reviewId: Int,
    val productId: Int,
    val brandId: Int,
    val productName: String,
)
