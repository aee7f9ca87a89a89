/*
 * Takes a Ranking and a product detail and ignores both.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail as RankingProduct

object RankingPairNoOp : (Ranking, RankingProduct) -> Unit {

    /**
     * The RankingProduct type here is the RankingProductDetail alias, not xi.RankingProduct.
     */
    override fun invoke(ranking: Ranking, product: RankingProduct) {
    }
}
