package model

/** The product a review is written for, as the write screen shows it. */
sealed class ReviewProduct {
    data class Selected(
        val id: Int,
        val encryptedId: String?,
        val imageUrl: String,
        val brandName: String,
        val productName: String,
        val brandId: Int = 0,
    ) : ReviewProduct() {
        val name: String get() = productName
    }
}
