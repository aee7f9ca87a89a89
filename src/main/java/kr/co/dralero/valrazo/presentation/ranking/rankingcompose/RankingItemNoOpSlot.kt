/*
 * Accepts a Ranking, a product detail and an index, and ignores all three.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail as RankingProduct

object RankingItemNoOpSlot : (Ranking, RankingProduct, Int) -> Unit {

    /**
     * RankingProduct here is the import alias for RankingProductDetail, not xi.RankingProduct.
     */
    override fun invoke(ranking: Ranking, product: RankingProduct, index: Int) {
    }
}
