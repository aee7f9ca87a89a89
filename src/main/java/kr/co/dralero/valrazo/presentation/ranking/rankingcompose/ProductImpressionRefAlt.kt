package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import rankingmodel.RankingProduct

/**
 * Same forwarding as ProductImpressionRef, to the view's onProductImpression.
 */
internal class ProductImpressionRefAlt(private val view: RankingView) : (RankingProduct) -> Unit {
    override fun invoke(p1: RankingProduct) {
        view.onProductImpression(p1)
    }
}
