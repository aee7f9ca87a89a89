/*
 * Receives a Ranking and ignores it, since the invoke body is empty.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object RankingDismissHandler : (Ranking) -> Unit {

    override fun invoke(ranking: Ranking) {}
}
