/*
 * A no-op category callback: any RankingCategory passed in is ignored.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object IgnoreRankingTargetClick : (RankingCategory) -> Unit {
    override fun invoke(category: RankingCategory) { }
}
