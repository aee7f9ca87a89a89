/*
 * A RankingCategory callback whose invoke body does nothing at all.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryLongClickNoOp : (RankingCategory) -> Unit {

    override fun invoke(category: RankingCategory) {
    }

}
