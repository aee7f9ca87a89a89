/*
 * A click handler with no arguments that reports the item's ranking together with the captured
 * product to onPreviewClick; PreviewItemContent builds one per product row.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import xi.RankingItem
import xi.RankingProduct

/**
 * 미리보기상품클릭
 */
class PreviewProductClick(
    val onPreviewClick: (Ranking, RankingProduct) -> Unit,
    val item: RankingItem,
    val product: RankingProduct,
) : () -> Unit {
    override fun invoke() { onPreviewClick(item.ranking, product) }
}
