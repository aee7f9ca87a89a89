package goods

/** Goods on sale as the goods sheets show and log them: creatives by their values, the promotion stamp by its id. */
data class Goods(
    val id: Int,
    val name: String,
    val price: Int,
    val isSample: Boolean,
    val creatives: List<Creative> = emptyList(),
    val promotionStamp: PromotionStamp? = null,
) {
    data class Creative(val value: String)

    data class PromotionStamp(val id: Int)
}
