/*
 * Accepts a Ranking and returns at once, with no side effects.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object RankingNoOpHandler : (Ranking) -> Unit {

    override fun invoke(ranking: Ranking) {
    }
}
