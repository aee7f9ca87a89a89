/*
 * A stateless no-op ranking callback; any ranking passed in is discarded.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object IgnoreRankingSelect : (Ranking) -> Unit {
    override fun invoke(ranking: Ranking) { }
}
