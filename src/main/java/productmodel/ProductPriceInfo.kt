/*
 * The price details held in ProductDetail.priceInfo; any field may be null.
 */
package productmodel

data class ProductPriceInfo(
    val discountRate: Int?,
    val originPrice: Int?,
    val giftThreshold: Int?,
    val giftPartition: Int?,
    val description: String?,
)
