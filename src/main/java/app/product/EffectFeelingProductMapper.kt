/*
 * Converts an EffectFeelingProductDto tree into the domain EffectFeelingProduct, with one
 * extension function per nested DTO. The top function calls toGoods, toScore and toEvidence.
 * toGoods in turn calls toRepresentativeGoods and OrderableGoodsStatMapper, so each DTO maps to
 * its domain twin.
 */
package app.product

import domain.EffectFeelingProduct
import goods.OrderableGoodsStatMapper

fun EffectFeelingProductDto.toEffectFeelingProduct(): EffectFeelingProduct {
    with(this) {
        val result = EffectFeelingProduct(
            id = id,
            name = name,
            brandName = brandName,
            reviewAvg = reviewAvg,
            reviewCount = reviewCount,
            imageUrl = imageUrl ?: "",
            price = price,
            capacity = capacity,
            goods = goods.toGoods(),
            filteredEffectFeeling = filteredEffectFeeling,
            effectFeelingScores = effectFeelingScores.map { it.toScore() },
            effectFeelingEvidences = effectFeelingEvidences.map { it.toEvidence() },
        )

        return result
    }
}

fun EffectFeelingProductDto.GoodsDto.toGoods() = EffectFeelingProduct.Goods(
    representativeGoods = representativeGoods?.toRepresentativeGoods(),
    orderableGoodsStat = orderableGoodsStat?.let { OrderableGoodsStatMapper.toOrderableGoodsStat(it) }
)

fun EffectFeelingProductDto.RepresentativeGoodsDto.toRepresentativeGoods() = EffectFeelingProduct.RepresentativeGoods(
    discountRate = discountRate,
    discountPrice = price,
    capacity = capacity,
)

fun EffectFeelingProductDto.EffectFeelingScoreDto.toScore() = EffectFeelingProduct.EffectFeelingScore(
    score = score,
    name = name,
)

fun EffectFeelingProductDto.EffectFeelingEvidenceDto.toEvidence() = EffectFeelingProduct.EffectFeelingEvidence(
    percentage = percentage,
    name = name,
)
