/*
 * Copies a result's effect feeling, effect id, campaign flag and products into
 * EffectFeelingProducts.
 */
package mapper

import effectfeeling.EffectFeelingProducts
import effectfeeling.EffectFeelingsResult

object EffectFeelingsUiMapper {
    fun map(result: EffectFeelingsResult): EffectFeelingProducts =
        EffectFeelingProducts(result.effectFeeling, result.effectId, result.isCampaign, result.products)
}
