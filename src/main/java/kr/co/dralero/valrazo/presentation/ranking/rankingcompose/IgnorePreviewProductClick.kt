/*
 * An object that accepts a ranking and a product and ignores both, returning Unit without side
 * effects.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import xi.RankingProduct

object IgnorePreviewProductClick : (Ranking, RankingProduct) -> Unit {
    override fun invoke(ranking: Ranking, product: RankingProduct) { }
}
