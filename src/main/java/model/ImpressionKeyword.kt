package model

/**
 * A recommended search keyword shown in the search bar, with the ad that bought it ([trackingId],
 * null when it is no ad) and the product it opens (null: the keyword opens the search screen).
 */
data class ImpressionKeyword(
    val keyword: String,
    val trackingId: Int?,
    val product: Product?,
) {
    /** The ad id the impression log reports. */
    val index: Int? get() = trackingId

    /** What the keyword points at: its product, or the bare keyword. */
    val source: Product get() = product ?: Product(null, keyword)

    data class Product(
        val id: Int?,
        val name: String,
    )
}
