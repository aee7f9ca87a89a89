/*
 * Takes a Ranking and an Int index and does nothing with either.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object RankingIndexNoOp : (Ranking, Int) -> Unit {

    override fun invoke(ranking: Ranking, index: Int) {
    }
}
