package benefit

/**
 * One goods item shown in a brand hall or a daily-special list. rating -1 and reviewCount -1 mean
 * "no reviews yet"; price 0 means no price is shown.
 */
data class BrandHallGoodsItem(
    val id: Int,
    val name: String,
    val brandName: String,
    val imageUrl: String,
    val price: Int,
    val discountRate: Int?,
    val rating: Float,
    val reviewCount: Int,
    val isSoldOut: Boolean,
    val sticker: Sticker?,
    val benefitCodes: List<String>,
    val creativeNames: List<String> = emptyList(),
    val stamp: Stamp? = null,
) {
    data class Sticker(
        val imageUrl: String?,
    )

    /** The promotion stamp on the goods' image; the logs report its id. */
    data class Stamp(val id: Int)
}
