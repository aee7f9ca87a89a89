package productmodel

/**
 * A product of the effect-feeling recommendation list: the evidence and scores of its effects, the price of its
 * representative goods (else its own price and capacity) and how many goods of it are on sale.
 */
data class ProductItem(
    val id: Int,
    val productName: String,
    val brandName: String,
    val imageUrl: String,
    val rating: Float,
    val reviewCount: Int,
    val evidence: Evidence?,
    val goodsPrice: GoodsPrice?,
    val productPrice: Int?,
    val productCapacity: String?,
    val scores: List<Score>,
    val selectedEffectName: String,
    val moreProducts: MoreProducts?,
) {
    data class Evidence(val name: String, val value: Float)
    data class GoodsPrice(val discountRate: Int, val price: Int, val capacity: String?)
    data class Score(val name: String, val value: Int)
    data class MoreProducts(val title: String?, val count: Int)
}
