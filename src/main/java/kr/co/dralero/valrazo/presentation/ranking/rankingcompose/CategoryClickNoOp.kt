/*
 * Accepts a RankingCategory and ignores it, so invoke has no effect.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryClickNoOp : (RankingCategory) -> Unit {

    override fun invoke(category: RankingCategory) {
    }

}
