package productentity

/** The price details shown with a product that has no discount rate; all null when there are none. */
data class ProductDetailTrigger(
    val originPrice: Int? = null,
    val giftThreshold: Int? = null,
    val giftPartition: Int? = null,
    val description: String? = null,
)
