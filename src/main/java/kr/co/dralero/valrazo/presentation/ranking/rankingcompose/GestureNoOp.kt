/*
 * Takes a RankingProduct and does nothing with it.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.RankingProduct

object GestureNoOp : (RankingProduct) -> Unit {

    override fun invoke(product: RankingProduct) {
    }
}
