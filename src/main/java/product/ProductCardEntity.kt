package product

/** A product as a small card (image, brand, name). */
data class ProductCardEntity(
    val id: String,
    val name: String,
    val brandName: String,
    val imageUrl: String?,
) {
    /** The id logged for the card's impression. */
    val impressionItemId: String get() = id

    /** The encrypted product id the card stands for, which opens the product and is handed back by pickers. */
    val encryptedId: String get() = id
}
