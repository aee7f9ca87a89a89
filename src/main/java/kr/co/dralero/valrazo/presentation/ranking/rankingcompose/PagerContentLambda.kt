/*
 * Composes the sub-theme pager from the stored main theme, page list and pager state, and passes
 * the RankingView through as its listener. Each call either skips the whole group or composes the
 * pager. When tracing is active, the pager call is wrapped in trace start and end events.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.pager.RankingPagerState
import rankingmodel.RankingTheme

internal class PagerContentLambda(
    private val mainTheme: RankingTheme,
    private val pages: List<RankingTheme>,
    private val pagerState: RankingPagerState,
    private val listener: RankingView
) : (Composer, Int) -> Unit {

    override fun invoke(p1: Composer, p2: Int) {
        // Skips only when the change flags in p2 report no change and the composer is already
        // skipping. Otherwise the pager is composed again from the stored fields.
        if ((p2 and 0x0000000b) == 0x00000002 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            // Both the start and end trace calls check isTraceInProgress, so they stay paired. The
            // numeric key and the label mark this block in traces.
            if (isTraceInProgress()) {
                traceEventStart(
                    1646729477,
                    p2,
                    -1,
                    "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.RakingDetailScreen.<anonymous>.<anonymous>.<anonymous> (RankingDetailScreen.kt:198)"
                )
            }
            showSubThemePager(
                mainTheme = mainTheme,
                pages = pages,
                state = pagerState,
                listener = listener,
                _composer = p1,
                _changed = 0x00000048
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
