package kr.co.dralero.valrazo.presentation.sample.model

/**
 * One sample goods of the request list: [prefix] is shown highlighted before the [name], [badgeText]
 * as a label under it (blank ones are not shown).
 */
data class SampleGoods(
    val id: Int,
    val goodsId: Int,
    val name: String,
    val brandName: String,
    val imageUrl: String,
    val prefix: String = "",
    val badgeText: String = "",
    val promotionStamp: PromotionStamp? = null,
) {
    /** A stamp drawn over the goods image. */
    data class PromotionStamp(val id: Int, val imageUrl: String)
}
