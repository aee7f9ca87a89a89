/*
 * Accepts a RankingProduct and ignores it, since invoke has an empty body.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import xi.RankingProduct

object GestureCallbackNoOp : (RankingProduct) -> Unit {

    override fun invoke(product: RankingProduct) {
    }
}
