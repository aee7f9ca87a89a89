package goods

/** A bought goods' product and whether the member still owes it a review. */
data class Product(
    val product: Item,
    val needReview: Boolean,
) {
    data class Item(
        val id: Int,
        val encryptedId: String,
        val name: String,
        val imageUrl: String?,
    )
}
