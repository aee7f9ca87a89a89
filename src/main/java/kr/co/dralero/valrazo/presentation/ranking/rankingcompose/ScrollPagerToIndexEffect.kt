/*
 * Suspends until the pager state has scrolled to the given page index.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.pager.RankingPagerState

suspend fun scrollPagerToIndexEffect(pagerState: RankingPagerState, index: Int) {
    pagerState.scrollToPage(index)
}
