/*
 * A stateless no-op ranking callback; any ranking passed is ignored.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object IgnoreRanking : (Ranking) -> Unit {
    override fun invoke(ranking: Ranking) { }
}
