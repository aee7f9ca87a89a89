/*
 * Takes a RankingCategory and returns without any action or change of state.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryFocusNoOp : (RankingCategory) -> Unit {

    override fun invoke(category: RankingCategory) {
    }

}
