package rankings

/** A product's place in a category ranking. */
data class RankingByCategoryEntity(
    val categoryId: Int,
    val categoryCode: String,
    val categoryName: String,
    val attributeId: Int,
    val attributeName: String,
    val rank: Int,
    val imageUrl: String?,
)
