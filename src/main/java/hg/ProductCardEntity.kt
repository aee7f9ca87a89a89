package hg

/** A product as a card of a product shelf: its id, name, brand and image. */
data class ProductCardEntity(
    val id: Int,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
) {
    val productId: Int get() = id
}
