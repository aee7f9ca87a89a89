/*
 * Wraps the impression callback with a fixed ranking item and list index, so a caller holding only
 * the product can report it.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import xi.RankingItem
import xi.RankingProduct

/**
 * 미리보기 상품 임프레션
 */
class ReportPreviewImpression(
    val onPreviewImpression: (Ranking, RankingProduct, Int) -> Unit,
    val item: RankingItem,
    val index: Int,
) : (RankingProduct) -> Unit {
    /**
     * Each call forwards item.ranking, the given product and the index captured when this wrapper
     * was remembered.
     */
    override fun invoke(product: RankingProduct) {
        onPreviewImpression.invoke(item.ranking, product, index)
    }
}
