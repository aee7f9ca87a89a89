/*
 * Provides one shared instance of the (Ranking, RankingProduct) click callback type whose call
 * returns Unit with no side effects, for any place that needs that type.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail as RankingProduct

internal object EmptyProductClickHandler : (Ranking, RankingProduct) -> Unit {
    // Default handler that ignores the event
    override fun invoke(ranking: Ranking, product: RankingProduct) {
    }
}
