/*
 * Ignores the given RankingCategory, since its invoke body is empty.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import category.RankingCategory

object CategoryHoverNoOp : (RankingCategory) -> Unit {

    override fun invoke(category: RankingCategory) {
    }

}
