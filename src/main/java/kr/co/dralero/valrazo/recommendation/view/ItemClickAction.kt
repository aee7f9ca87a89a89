/*
 * Binds one recommendation and its index into a no-argument click callback that forwards both to
 * onClickItem.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal class ItemClickAction(
    private val onClickItem: (RecommendationItem, Int) -> Unit,
    private val recommendation: RecommendationItem,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClickItem(recommendation, index)
    }
}
