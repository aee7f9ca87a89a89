/*
 * Impression callback with the same behavior as ItemImpressionAction. The received position is
 * ignored, and the captured index goes to onImpressionItem.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal class ItemImpressionSheetAction(
    private val onImpressionItem: (RecommendationItem, Int) -> Unit,
    private val recommendation: RecommendationItem,
    private val index: Int,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        onImpressionItem(recommendation, index)
    }
}
