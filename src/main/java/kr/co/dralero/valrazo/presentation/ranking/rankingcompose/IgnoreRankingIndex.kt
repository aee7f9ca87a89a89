/*
 * A no-op callback taking a ranking and an index; both are discarded.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object IgnoreRankingIndex : (Ranking, Int) -> Unit {
    override fun invoke(ranking: Ranking, index: Int) { }
}
