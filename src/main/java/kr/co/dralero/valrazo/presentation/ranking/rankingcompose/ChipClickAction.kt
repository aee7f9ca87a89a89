/*
 * Bundles a chip's index and its category into one click action that takes no arguments.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

class ChipClickAction(
    private val onClickChip: (Int) -> Unit,
    private val index: Int,
    private val onSelectCategory: (RankingCategory) -> Unit,
    private val category: RankingCategory,
) : () -> Unit {

    override fun invoke() {
        // The index callback runs first and category selection second; if the first callback
        // throws, the second never runs.
        onClickChip.invoke(index)
        onSelectCategory.invoke(category)
    }

}
