/*
 * A RankingCategory callback that does nothing when invoked.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryDismissNoOp : (RankingCategory) -> Unit {

    override fun invoke(category: RankingCategory) {
    }

}
