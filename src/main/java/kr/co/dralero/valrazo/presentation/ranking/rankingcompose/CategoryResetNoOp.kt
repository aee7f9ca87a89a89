/*
 * Accepts a RankingCategory and performs no reset or other work.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryResetNoOp : (RankingCategory) -> Unit {

    override fun invoke(category: RankingCategory) {
    }

}
