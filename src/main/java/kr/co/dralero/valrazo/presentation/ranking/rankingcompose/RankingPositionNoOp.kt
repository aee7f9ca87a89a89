/*
 * Ignores a Ranking and its Int position, since invoke has an empty body.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object RankingPositionNoOp : (Ranking, Int) -> Unit {

    override fun invoke(ranking: Ranking, position: Int) {
    }
}
