package model

/** A product-info correction request: the product, the chosen category, the text and the attached image's address. */
data class ProductCorrection(
    val productId: Int,
    val productBrand: String,
    val productName: String,
    val category: String,
    val content: String,
    val imageUrl: String?,
)
