/*
 * A lazy-list item body that draws the button for viewing all products of one ranking. On each
 * pass it either skips or builds a remembered AllPreviewClick and hands it to previewAllButton.
 * The remembered slot keeps the same click object across recompositions while the callback and the
 * item are unchanged.
 */
package kr.co.dralero.valrazo.presentation.ranking.rankingcompose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.component.previewAllButton
import kr.co.dralero.valrazo.presentation.rankingcompose.model.Ranking
import t9.DialogClickListener
import xi.RankingItem

class RenderAllPreviewButton(
    val onAllPreviewClick: (Ranking) -> Unit,
    val item: RankingItem,
) : DialogClickListener {
    override fun invoke(
        `$this$item`: LazyItemScope,
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // Only the caller's $changed is checked, since this body takes no index; when its masked
        // bits equal 16 and the composer is skipping, the previous output is kept.
        if ((`$changed` and 81) == 16 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1910898259,
                    `$changed`,
                    -1,
                    "kr.co.dralero.valrazo.presentation.ranking.rankingcompose.ThemePreviews.<anonymous>.<anonymous>.<anonymous> (RankingScreen.kt:565)"
                )
            }
            // The remember lookup sits in its own group, which must close before previewAllButton
            // is called.
            `$composer`.startReplaceableGroup(822739302)
            // the click callback is remembered until the callback or the item changes
            val invalid = `$composer`.changed(onAllPreviewClick) or `$composer`.changed(item)
            var remembered = `$composer`.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = AllPreviewClick(onAllPreviewClick, item)
                `$composer`.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Unit
            `$composer`.endReplaceableGroup()
            previewAllButton(
                onClick = onClick,
                `$composer`,
                0,
                0
            )
            // Tracing start and end share the same guard, so they stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
