/*
 * Takes a Ranking, a product detail and an index, and returns without doing anything with them.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail as RankingProduct

object RankingItemPlaceholderSlot : (Ranking, RankingProduct, Int) -> Unit {

    /**
     * RankingProduct in this signature is the import alias of RankingProductDetail from the model
     * package.
     */
    override fun invoke(ranking: Ranking, product: RankingProduct, index: Int) {
    }
}
