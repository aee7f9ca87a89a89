package domain

/** A recommended (ad) product for a search keyword, with its brand. */
data class ImpressionKeyword(
    val adProductId: Int?,
    val keyword: String,
    val brand: Brand,
    val product: Product,
) {
    data class Brand(
        val index: Int,
        val name: String,
        val korName: String,
    )

    data class Product(
        val id: Int,
        val name: String,
    )
}
