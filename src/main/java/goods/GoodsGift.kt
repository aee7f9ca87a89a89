package goods

/** A gift that comes with the goods. */
data class GoodsGift(
    val name: String,
    val imageUrl: String?,
)
