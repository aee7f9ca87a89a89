/*
 * A composable body with no content. When the change bits masked with 0xb equal 2 and the composer
 * is skipping, it jumps to the group end. Otherwise it records only an empty trace section, and
 * only if tracing is in progress.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// 아무것도 그리지 않는 빈 콘텐츠
internal val lambda3: Function2<Composer, Int, Unit> = object : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1648487423,
                    changed,
                    -1,
                    "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.ComposableSingletons" +
                        "\$RankingDetailScreenKt.lambda-3.<anonymous> (RankingDetailScreen.kt:371)",
                )
            }
            // This end call balances the traceEventStart above, and both are guarded by the same
            // tracing check.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
