/*
 * Turns a recommendation and its captured index into an impression callback. The position argument
 * it receives is ignored in favor of the captured index.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal class ItemImpressionAction(
    private val onImpressionItem: (RecommendationItem, Int) -> Unit,
    private val recommendation: RecommendationItem,
    private val index: Int,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        onImpressionItem(recommendation, index)
    }
}
