package hg

/** A review found by the text search: its writer and the reviewed product. */
data class Review(
    val id: Int,
    val rating: Int,
    val contents: String,
    val nickname: String,
    val productId: Int?,
    val productName: String,
    val brandName: String,
)
