/*
 * Takes a Ranking and discards it without taking any action.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking

object RankingSelectionNoOp : (Ranking) -> Unit {

    override fun invoke(ranking: Ranking) {
    }
}
