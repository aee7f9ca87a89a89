/*
 * Turns a click into a show-all request, passing the key and flag from the captured products'
 * showAllArgs.
 */
package kr.co.dralero.valrazo.search.view

import effect.EffectFeelingProducts

internal class ShowAllClickAction(
    private val onShowAllClick: (String, Boolean) -> Unit,
    private val effectFeelingProducts: EffectFeelingProducts
): () -> Unit {
    override fun invoke() = onShowAllClick(effectFeelingProducts.showAllArgs.key, effectFeelingProducts.showAllArgs.flag)
}
