/*
 * Carries one product of the effect-feeling list: its identity and review summary, the goods that
 * can be ordered for it, and its lists of feeling scores and evidences.
 */
package domain

import goods.OrderableGoodsStat

/** A product of the effect-feeling list with its goods, scores and evidences. */
data class EffectFeelingProduct(
    val id: Int,
    val name: String,
    val brandName: String,
    val reviewAvg: Float,
    val reviewCount: Int,
    val imageUrl: String,
    val price: Int?,
    val capacity: String?,
    val goods: Goods,
    val filteredEffectFeeling: String,
    val effectFeelingScores: List<EffectFeelingScore>,
    val effectFeelingEvidences: List<EffectFeelingEvidence>,
) {
    /**
     * Either part may be null, so a product with no representative goods or no orderable stats can
     * still be listed.
     */
    data class Goods(
        val representativeGoods: RepresentativeGoods?,
        val orderableGoodsStat: OrderableGoodsStat?,
    )

    data class RepresentativeGoods(
        val discountRate: Int,
        val discountPrice: Int,
        val capacity: String?,
    )

    data class EffectFeelingScore(
        val score: Int,
        val name: String,
    )

    /**
     * percentage is a Float, so evidence shares can carry fractions.
     */
    data class EffectFeelingEvidence(
        val percentage: Float,
        val name: String,
    )
}
