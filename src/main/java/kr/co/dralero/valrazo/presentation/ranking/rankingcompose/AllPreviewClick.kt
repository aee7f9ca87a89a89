/*
 * Binds one ranking item to a ranking callback as a no-argument click handler that passes
 * item.ranking.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import xi.RankingItem

/**
 * 모든 상품 보기
 */
class AllPreviewClick(
    val onAllPreviewClick: (Ranking) -> Unit,
    val item: RankingItem,
) : () -> Unit {
    override fun invoke() { onAllPreviewClick(item.ranking) }
}
