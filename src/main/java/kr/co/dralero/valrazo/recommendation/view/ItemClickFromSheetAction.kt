/*
 * Binds a recommendation and its index into a no-argument callback for onClickItem; its behavior
 * matches ItemClickAction exactly.
 */
package kr.co.dralero.valrazo.recommendation.view

import recommendation.RecommendationItem

internal class ItemClickFromSheetAction(
    private val onClickItem: (RecommendationItem, Int) -> Unit,
    private val recommendation: RecommendationItem,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClickItem(recommendation, index)
    }
}
