/*
 * Provides one shared instance of the (Ranking, RankingBrand) callback type whose call returns
 * Unit with no side effects, for any place that needs that type.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingBrand

internal object EmptyBrandClickHandler : (Ranking, RankingBrand) -> Unit {
    // Default handler that ignores the event
    override fun invoke(ranking: Ranking, brand: RankingBrand) {
    }
}
