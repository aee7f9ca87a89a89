/*
 * Serves as the per-item lambda of a lazy list and renders the fragment's divider; the scope and
 * index arguments are never read, so every item draws the same content.
 */
package kr.co.dralero.valrazo.search.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class SkeletonItemContent(
    private val fragment: TextSearchResultAllFragment
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((changed and 641) != 128 || !composer.skipping) {
            // The trace start and end calls are each guarded by isTraceInProgress, so they bracket
            // the divider only while tracing is active.
            if (isTraceInProgress()) {
                traceEventStart(
                    1555785646,
                    changed,
                    -1,
                    "kr.co.dralero.valrazo.search.view.TextSearchResultAllFragment.ProductListSkeleton.<anonymous>.<anonymous>.<anonymous> (TextSearchResultAllFragment.kt:635)"
                )
            }
            TextSearchResultAllFragment.renderDivider(fragment, composer, 8)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the divider that was composed earlier instead of drawing it again.
            composer.skipToGroupEnd()
        }
    }
}
