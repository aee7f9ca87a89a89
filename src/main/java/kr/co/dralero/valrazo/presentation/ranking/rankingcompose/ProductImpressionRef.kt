/*
 * Turns a RankingView into a one-argument callback that forwards each RankingProductDetail
 * unchanged to onProductImpression.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.model.RankingProductDetail as RankingProduct

internal class ProductImpressionRef(private val view: RankingView) : (RankingProduct) -> Unit {
    override fun invoke(product: RankingProduct) {
        view.onProductImpression(product)
    }
}
