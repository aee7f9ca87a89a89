/*
 * Returns category.label() for a RankingCategory and ignores the index argument entirely.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryLabelProvider : (Int, RankingCategory) -> Any {

    override fun invoke(index: Int, category: RankingCategory): Any {
        return category.label()
    }
}
