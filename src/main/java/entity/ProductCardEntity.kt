package entity

/**
 * A product as the search screens and the recently viewed list show it: its ids, name, brand,
 * rating, rank, price and thumbnail. [tootuId] is the encrypted product id the screens hand back.
 */
data class ProductCardEntity(
    val id: Int? = null,
    val tootuId: String = "",
    val productName: String = "",
    val brandName: String = "",
    val brandId: String = "",
    val brandTumbnailId: Int = 0,
    val productRating: Double = 0.0,
    val prevProductRank: Int = 0,
    val currentProductRank: Int = 0,
    val diffProductRank: Int = 0,
    val productIsHotDeal: Boolean = false,
    val productClassifyThumbnail: String = "",
    val productPrice: String = "",
    val productPurchasePrice: Int = 0,
    val productFirstReviewerCount: Int = 0,
    val productBenefit: String? = null,
    val isSaleFlagAvailable: Boolean = false,
    val productIsZzim: Boolean = false,
    val statsBadgeList: List<String>? = null,
    val productThumbnail: String? = null,
) {
    /** The encrypted product id, under the name the list screens read. */
    val encryptedProductId: String get() = tootuId
}
